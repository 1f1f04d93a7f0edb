/*
 * Builds an approver user task from the node's expression instead of a selected list. The
 * expression becomes either the countersign assignee or the single candidate user, chosen by the
 * node's multi-user mode.
 */
package com.telbetia.unit.bpmn.designer.core.strategy;

import cn.hutool.core.collection.ListUtil;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.enums.ApprovalModeEnum;
import com.telbetia.unit.bpmn.designer.model.ChildNode;

import org.activiti.bpmn.model.UserTask;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGNEE_NAME;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_COMPLTE_CONDITION;

/**
 * 按输入生成usertask策略
 */
public class CreateInputUsersTaskStrategy implements CreateTaskStrategy {

    @Override
    public UserTask createTask(ChildNode node, BpmnModelFactory factory) {
        UserTask userTask = null;
        if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.COUNTER_SIGN.fieldName())) {
            // Countersign passes the expression as the assignee, together with the shared element
            // variable and completion condition; no collection constant is given here.
            userTask = factory.createCountersignAssigneeTask(node.getNodeId(), node.getProperties().getTitle(),
                    COUNTER_SIGN_ASSIGNEE_NAME,COUNTER_SIGN_COMPLTE_CONDITION,
                    node.getProperties().getExpression());
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.OR_SIGN.fieldName())) {
            // Or-sign wraps the expression in a one-element list, so the task has exactly one
            // candidate user entry. NEXT_SIGN or an unmatched mode returns null.
            userTask = factory.createCandidateUsersTask(node.getNodeId(), node.getProperties().getTitle(),
                    ListUtil.of(node.getProperties().getExpression()));
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.NEXT_SIGN.fieldName())) {
            //暂不支持依次审批
        }

        return userTask;
    }
}
