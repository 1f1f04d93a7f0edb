/*
 * Declares entry points for external form links, each taking a view of type T and the servlet
 * request and returning a T.
 */
package com.telbetia.unit.deform.api;

import javax.servlet.http.HttpServletRequest;

public interface DeformExtLinkApi<T> {

	T externalAddDesformData(String formId, String token, T view, HttpServletRequest request);

	T externalEditDesformData(String formId, String authMethodId, T view, HttpServletRequest request);

	T doSuccess(String formCode, String taskId, T view, HttpServletRequest request);
}
