package com.telbetia.unit.bpmn.designer.core.strategy;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.model.ChildNode;

import org.activiti.bpmn.model.UserTask;

/**
 * 生成usertask策略接口
 */
public interface CreateTaskStrategy {

    /**
     * 生成userTask接口
     * @param node 审批节点
     * @param factory bpmnModel生成抽象工厂
     * @return 活动信息
     */
    UserTask createTask(ChildNode node, BpmnModelFactory factory);
}
