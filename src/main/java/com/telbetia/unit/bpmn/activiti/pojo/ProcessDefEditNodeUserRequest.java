package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 编辑节点人员关系
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessDefEditNodeUserRequest extends BaseRequest {

	/**
	 * 节点id
	 */
	@ChineseDescription("节点id")
	String nodeId;

	/**
	 * 人员ids，逗号分割
	 */
	@ChineseDescription("用户ids,逗号分割")
	String userIds;

	/**
	 * 角色ids，逗号分割
	 */
	@ChineseDescription("角色ids,逗号分割")
	String roleIds;

	/**
	 * 部门ids，逗号分割
	 */
	@ChineseDescription("部门ids,逗号分割")
	String departmentIds;

	/**
	 *申请人部门负责人审批
	 */
	@ChineseDescription("chooseDepHeader")
	Boolean chooseDepHeader;

	/**
	 *抄送申请人部门负责人
	 */
	@ChineseDescription("chooseSponsor")
	Boolean chooseSponsor;
	 /**
     * 服务编辑分组
     */

    public @interface editNodeUser {
    };

}
