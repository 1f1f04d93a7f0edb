/*
 * Declares create, read, update and delete operations on form data of type T, mostly keyed by a
 * form code, with results wrapped in DeformResult. It also covers batch import for a DesignFormDTO
 * and paged and list queries driven by request parameters plus a field and an order string. It
 * adds lookup by main id and a parallel set of operations that take a DesignFormDataPojo.
 */
package com.telbetia.unit.deform.api;

import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormDataPojo;
import com.telbetia.unit.deform.api.pojo.rsp.DeformResult;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DeformDataApi<T> {

	boolean saveBatchDataByImport(DesignFormDTO designForm, Collection<JSONObject> jsonObjectList, String authMethodId);

	/**
	 * Declares the checked UnsupportedEncodingException, as queryList does, so callers must catch
	 * or rethrow it.
	 */
	DeformResult<PageResult<T>> queryPage(T t, String formCode, int pageNo, int pageSize, Map<String, String[]> parameterMap, String field, String order) throws UnsupportedEncodingException;

	DeformResult<List<T>> queryList(T t, String formCode, Map<String, String[]> parameterMap, String field, String order) throws UnsupportedEncodingException;

	List<T> selectByMainId(String mainId);

	DeformResult addOne(T t);

	DeformResult editOne(T form);

	DeformResult deleteOne(String id, String formCode);

	DeformResult deleteOne(T form, String formCode);

	void deleteBatchMain(List<String> list, String formCode);

	T getById(String id);

	DeformResult extAdd(String formCode, T t);

	DeformResult extEdit(String formCode, T t);

	DeformResult addFormData(DesignFormDataPojo formDataPojo);

	DeformResult queryFormDataList(DesignFormDataPojo formDataPojo);

	DeformResult delFormData(DesignFormDataPojo formDataPojo);

	DeformResult editFormData(DesignFormDataPojo formDataPojo);

	void deleteBatchForm(List<String> list, String formCode);
}
