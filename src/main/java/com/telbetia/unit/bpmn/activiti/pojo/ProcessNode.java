/*
 * A process node with its kind, possible approvers as users, roles and departments, and flags for
 * choosing the department head or sponsor. It has chained setters so fillNode can set everything
 * in one expression.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 流程节点及审批人
 */
@Data
@Accessors(chain = true)
public class ProcessNode {

    private String id;

    private String title;

    /**
     * 0开始 1用户任务 2结束
     */
    private Integer type;

    private List<LoginUser> users;

    private List<ActivitiRole> roles;

    private List<ActivitiDepartment> departments;

    /**
     * Set by ActivitiZNodeService.fillNode from node rows of type 3; chooseSponsor comes from rows
     * of type 4.
     */
    private Boolean chooseDepHeader;

    private Boolean chooseSponsor;
}
