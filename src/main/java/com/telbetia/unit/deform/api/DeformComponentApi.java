/*
 * Declares lookups used by form components: user and section info from a token, paged system users
 * and dictionaries mapped to deform DTOs, a department tree, table and column listings for a data
 * source id with Druid properties, and paged row data for chosen columns.
 */
package com.telbetia.unit.deform.api;

import com.telbetia.unit.db.api.pojo.druid.DruidProperties;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.component.DeformDeptTreeDTO;
import com.telbetia.unit.deform.api.pojo.component.DeformDictDTO;
import com.telbetia.unit.deform.api.pojo.component.DeformUserDTO;
import com.telbetia.unit.dict.modular.pojo.request.DictRequest;
import com.telbetia.unit.system.api.pojo.user.request.SysUserRequest;

import java.util.List;
import java.util.Map;

public interface DeformComponentApi {

	Map<String, Object> fetchUserSectionInfoByToken(String token);

	PageResult<DeformUserDTO> fetchPageSysUsers(SysUserRequest sysUserRequest);

	PageResult<DeformDictDTO> fetchPageDict(DictRequest dictRequest);

	List<DeformDeptTreeDTO> fetchTreeList();

	Map<String, Object> fetchDbTableListInfo(String dataSrcId, DruidProperties druidProperties);

	Map<String, Object> fetchDbTableColListInfo(String dataSrcId, DruidProperties druidProperties, String tableName);

	/**
	 * Returns each entry as an untyped Map, paged by pageNo and pageSize.
	 */
	PageResult<Map> getTableDataByColumn(Integer pageNo, Integer pageSize, String tableName, List<String> columnNames);

}
