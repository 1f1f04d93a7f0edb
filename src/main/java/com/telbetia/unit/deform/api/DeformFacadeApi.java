/*
 * Declares five operations that read, add, edit, delete and list form data, each taking its own
 * request object and returning the shared ResponseData wrapper.
 */
package com.telbetia.unit.deform.api;

import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.deform.api.pojo.facade.AddDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.EditDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.ListDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.QueryOrDelDeformDataRequest;

public interface DeformFacadeApi {

	/**
	 * Query and delete share QueryOrDelDeformDataRequest, so changing that type affects both
	 * apiGetData and apiDeleteData.
	 */
	ResponseData apiGetData(QueryOrDelDeformDataRequest queryOrDelDeformDataRequest);

	ResponseData apiAddData(AddDeformDataRequest addDeformDataRequest);

	ResponseData apiEditData(EditDeformDataRequest editDeformDataRequest);

	ResponseData apiDeleteData(QueryOrDelDeformDataRequest queryOrDelDeformDataRequest);

	/**
	 * Listing takes its own request type, separate from the one shared by single-record query and
	 * delete.
	 */
	ResponseData apiGetDataList(ListDeformDataRequest listDeformDataRequest);

}
