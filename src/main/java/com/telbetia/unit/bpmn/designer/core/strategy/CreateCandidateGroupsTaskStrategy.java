/*
 * Builds an approver user task whose candidates are roles. The ids of the node's approver roles
 * feed either a countersign task, configured with the shared countersign constants, or a plain
 * candidate groups task, chosen by the node's multi-user mode.
 */
package com.telbetia.unit.bpmn.designer.core.strategy;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.enums.ApprovalModeEnum;
import com.telbetia.unit.bpmn.designer.model.ChildNode;
import com.telbetia.unit.bpmn.designer.model.TreeSelectModel;

import java.util.List;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.UserTask;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGNEE_NAME;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGNNAME;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGN_LIST;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_COMPLTE_CONDITION;

/**
 * 角色列表生成usertask策略
 */
public class CreateCandidateGroupsTaskStrategy implements CreateTaskStrategy {

    @Override
    public UserTask createTask(ChildNode node, BpmnModelFactory factory) {
        List<TreeSelectModel> groups = node.getProperties().getApproverRoles();
        // Ids are collected before the mode is checked, so a null approver role list throws
        // NullPointerException even in modes that produce no task; roles with ids r1 and r2 give
        // [r1, r2].
        List<String> roleIds = groups.stream().map(TreeSelectModel::getId).collect(Collectors.toList());
        UserTask userTask = null;
        // getOptionalMultiUser() must be non-null because equals is called on it. For NEXT_SIGN or
        // any unmatched mode, userTask stays null and null is returned.
        if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.COUNTER_SIGN.fieldName())) {
            userTask = factory.createCountersignCandidateGroupsTask(
                    node.getNodeId(), node.getProperties().getTitle(),COUNTER_SIGN_ASSIGN_LIST,
                    COUNTER_SIGN_ASSIGNEE_NAME,COUNTER_SIGN_COMPLTE_CONDITION,
                    COUNTER_SIGN_ASSIGNNAME,roleIds);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.OR_SIGN.fieldName())) {
            userTask = factory.createCandidateGroupsTask(node.getNodeId(), node.getProperties().getTitle(), roleIds);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.NEXT_SIGN.fieldName())) {
            //暂不支持依次审批
        }
        return userTask;
    }
}
