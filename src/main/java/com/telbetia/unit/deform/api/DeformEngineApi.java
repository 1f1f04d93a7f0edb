/*
 * Declares view-building operations generic over a view type T and a form data type E. Every
 * method except customUrlTest takes a view of type T and returns a T, and picks the form by key,
 * code, id or task id. From doIndex on, the methods also receive the servlet request.
 * customUrlTest instead returns ResponseData for a fastjson JSON body and the request.
 */
package com.telbetia.unit.deform.api;

import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.core.pojo.response.ResponseData;

import javax.servlet.http.HttpServletRequest;

public interface DeformEngineApi<T, E> {

	/**
	 * E appears only here, as the data object passed with a result string and form id.
	 */
	T queryFormViewData(E designFormDataInfoVO, String result, String formId, T modelAndView);

	T queryFormViewById(String id, String formKey, String formId, T modelAndView);

	/**
	 * 获取表单视图
	 *
	 * @param formKey      模型key
	 * @param id           表单ID
	 * @param modelAndView ModelAndView
	 */
	T queryFormViewByCode(String formKey, String id, String formId, T modelAndView);

	T queryFormAutoViewByCode(String formKey, String id, String formId, T modelAndView);

	/**
	 * 获取表单视图
	 *
	 * @param onlyView     是否只读
	 * @param modelAndView ModelAndView
	 */
	T queryFormViewByCode(String formKey, String id, String formId, boolean onlyView, T modelAndView);

	T doIndex(T view, HttpServletRequest request);

	T desgForm(String id, Boolean isTemplet, T view, HttpServletRequest httpServletRequest);

	T doFormView(T view, String formCode, String dataId, String mode, String ifmap, HttpServletRequest httpServletRequest);

	T formView(String formId, String id, T view, HttpServletRequest request);

	T addDesformData(String formId, T view, HttpServletRequest request);

	T formEditByCode(String formId, String id, T view, HttpServletRequest request);

	T formEditByCodeByOnline(String formId, String id, T view, HttpServletRequest request);

	T formDetail(String code, String taskId, T view, HttpServletRequest request);

	/**
	 * Takes taskId before code, the reverse of formDetail's order, so callers must not swap the
	 * two strings.
	 */
	T formDetailByOnline(String taskId, String code, T view, HttpServletRequest request);

	ResponseData customUrlTest(JSONObject body, HttpServletRequest request);
}
