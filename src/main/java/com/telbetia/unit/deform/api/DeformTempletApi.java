/*
 * Declares management of form templates through DesignFormTempletRequest: add, delete, edit,
 * detail, list, page and export. Alongside this it offers access to T by wrapper, id or code,
 * paging by request parameters, and batch deletion by a list or a single String.
 */
package com.telbetia.unit.deform.api;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.templet.DesignFormTempletDTO;
import com.telbetia.unit.deform.api.pojo.templet.DesignFormTempletRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface DeformTempletApi<T> {

	void add(DesignFormTempletRequest designFormTempletRequest);

	void del(DesignFormTempletRequest designFormTempletRequest);

	void delBatch(List<String> ids);

	void delBatch(String ids);

	void edit(DesignFormTempletRequest designFormTempletRequest);

	DesignFormTempletDTO detail(DesignFormTempletRequest designFormTempletRequest);

	T fetchEntity(LambdaQueryWrapper<T> wrapper);

	T fetchEntityById(Serializable id);

	T fetchEntityByCode(String code);

	List<DesignFormTempletDTO> findList(DesignFormTempletRequest designFormTempletRequest);

	/**
	 * Both flags are boxed Boolean, so callers can pass null as well as true or false.
	 */
	List<Map<String, Object>> findAnalysisOptions(String onlineFormCode, String fieldKey, Boolean exists, Boolean addChildKey);

	PageResult<DesignFormTempletDTO> findPage(DesignFormTempletRequest designFormTempletRequest);

	PageResult<T> page(T t, Map<String, String[]> parameterMap);

	void export(HttpServletResponse response);
}
