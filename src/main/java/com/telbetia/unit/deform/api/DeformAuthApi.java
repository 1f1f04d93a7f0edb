/*
 * Declares form authorization operations: lookup by task id and form code, button permissions
 * returned as a fastjson JSONObject, paging over a caller-chosen type T, and deletion by id.
 */
package com.telbetia.unit.deform.api;

import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.auth.DesignFormAuthDTO;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface DeformAuthApi<T> {

	List<DesignFormAuthDTO> queryByTaskId(String taskId, String formCode);

	/**
	 * 获取按钮权限信息
	 *
	 * @param formKey    表单模型ID
	 * @param activityId 任务ID
	 */
	JSONObject fetchButtonsAuth(String formKey, String activityId);

	/**
	 * parameterMap has the servlet request parameter shape, each name mapping to an array of
	 * values.
	 */
	PageResult<T> page(T t, Map<String, String[]> parameterMap);

	PageResult<T> pageWithPermissionTypeAndDesCode(T t, Map<String, String[]> parameterMap, String permissionType, String desformCode);

	void delById(Serializable id);

}
