/*
 * Department with its parent id, as listed on a workflow node.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 部门
 */
@Data
public class ActivitiDepartment {

    private String orgId;

    private String orgParentId;

    private String orgName;
}
