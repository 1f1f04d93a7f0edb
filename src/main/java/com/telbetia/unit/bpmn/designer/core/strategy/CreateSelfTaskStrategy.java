/*
 * Builds an approver user task assigned to the APPLY constant rather than to ids taken from the
 * node. The task is a countersign assignee task or a plain assignee task, depending on the node's
 * multi-user mode.
 */
package com.telbetia.unit.bpmn.designer.core.strategy;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.enums.ApprovalModeEnum;
import com.telbetia.unit.bpmn.designer.model.ChildNode;

import org.activiti.bpmn.model.UserTask;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.APPLY;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGNEE_NAME;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_COMPLTE_CONDITION;

/**
 * 按发起人生成usertask策略
 */
public class CreateSelfTaskStrategy implements CreateTaskStrategy {

    @Override
    public UserTask createTask(ChildNode node, BpmnModelFactory factory) {
        UserTask userTask = null;
        String id = node.getNodeId();
        String name = node.getProperties().getTitle();
        String assign = APPLY;
        // The mode is compared with equals, so it must be non-null; NEXT_SIGN or an unmatched mode
        // leaves userTask null.
        if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.COUNTER_SIGN.fieldName())) {
            userTask = factory.createCountersignAssigneeTask(id, name, COUNTER_SIGN_ASSIGNEE_NAME,
                    COUNTER_SIGN_COMPLTE_CONDITION, assign);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.OR_SIGN.fieldName())) {
            // Or-sign uses a single assignee task, since APPLY is one value with no candidate
            // list.
            userTask = factory.createAssigneeUserTask(id, name, assign);
        } else if (node.getProperties().getOptionalMultiUser().equals(ApprovalModeEnum.NEXT_SIGN.fieldName())) {
            //暂不支持依次审批
        }

        return userTask;
    }
}
