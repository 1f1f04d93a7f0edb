/*
 * Role with id, name and code, as listed on a workflow node.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 角色
 */
@Data
public class ActivitiRole {

    private String roleId;

    private String roleName;

    private String roleCode;
}
