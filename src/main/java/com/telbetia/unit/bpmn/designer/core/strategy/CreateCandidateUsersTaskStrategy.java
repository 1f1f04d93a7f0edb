/*
 * Builds an approver user task whose candidates are named users. The ids of the node's approvers
 * go into either a countersign task, configured with the shared countersign constants, or a plain
 * candidate users task, chosen by the node's multi-user mode.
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
 * 用户列表生成usertask策略
 */
public class CreateCandidateUsersTaskStrategy implements CreateTaskStrategy {

    @Override
    public UserTask createTask(ChildNode node, BpmnModelFactory factory) {
        UserTask userTask = null;
        List<TreeSelectModel> users = node.getProperties().getApprovers();
        // Ids are collected before any mode check, so a null approver list throws
        // NullPointerException whatever the mode; approvers with ids u1 and u2 give [u1, u2].
        List<String> userIds = users.stream().map(TreeSelectModel::getId).collect(Collectors.toList());
        // The mode must be non-null because equals is called on it. NEXT_SIGN or any unmatched
        // mode leaves userTask null, and null is returned.
        if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.COUNTER_SIGN.fieldName())) {
            userTask = factory.createCountersignCandidateUsersTask(
                    node.getNodeId(), node.getProperties().getTitle(),COUNTER_SIGN_ASSIGN_LIST,
                    COUNTER_SIGN_ASSIGNEE_NAME,COUNTER_SIGN_COMPLTE_CONDITION,
                    COUNTER_SIGN_ASSIGNNAME,userIds);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.OR_SIGN.fieldName())) {
            userTask = factory.createCandidateUsersTask(node.getNodeId(), node.getProperties().getTitle(), userIds);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.NEXT_SIGN.fieldName())) {
            //暂不支持依次审批
        }
        return userTask;
    }
}
