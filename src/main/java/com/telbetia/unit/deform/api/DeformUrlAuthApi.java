/*
 * Declares URL status handling per form code: initializing it, checking whether a URL type passes,
 * and reading and setting Integer statuses by id, by wrapper or for every URL of a form. It also
 * gives generic paging, lookup, saving, editing and batch deletion on T.
 */
package com.telbetia.unit.deform.api;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface DeformUrlAuthApi<T> {

	boolean initialUrlAuth(String desformCode);

	boolean urlIsPassed(String desformCode, String urlType);

	Integer getUrlStatus(String desformCode, String urlType);

	boolean setUrlStatus(String id, String authMethodId, Integer urlStatus);

	boolean setUrlStatus(LambdaQueryWrapper<T> wrapper, String authMethodId, Integer urlStatus);

	/**
	 * Takes the statuses as varargs, so a call may pass none, one or several Integer values.
	 */
	boolean setAllUrlStatus(String desformCode, Integer... values);

	List<T> fetchAllStatusByDesformCode(String desformCode);

	List<T> fetchAllStatusByWrapper(LambdaQueryWrapper<T> wrapper);

	PageResult<T> page(T t, Map<String, String[]> parameterMap);

	void delBatch(List<String> list);

	void delBatch(String ids);

	T fetchEntity(LambdaQueryWrapper<T> lambdaQueryWrapper);

	T fetchEntityById(Serializable id);

	void saveEntity(T t);

	/**
	 * 更新实体
	 *
	 * @param entity 实体
	 * @return boolean
	 */
	boolean editEntity(T entity);
}
