/*
 * Converts approver nodes into Activiti user tasks. For each node it picks a creation strategy
 * keyed on the node's assignee type, and that strategy builds the task with this singleton's own
 * factory. The single instance comes from a nested holder class that is initialized on the first
 * getInstance call.
 */
package com.telbetia.unit.bpmn.designer.core.analysis;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.core.strategy.CreateTaskStrategy;
import com.telbetia.unit.bpmn.designer.core.strategy.CreateTaskStrategyFactory;
import com.telbetia.unit.bpmn.designer.model.ChildNode;

import java.util.ArrayList;
import java.util.List;

import org.activiti.bpmn.model.UserTask;

/**
 * 审批节点解析
 */
public class SpNodeAnalysis {

    private BpmnModelFactory factory = new BpmnModelActImpl();

    private SpNodeAnalysis(){
    }

    private static class SpNodeAnalysisHolder{
        private static SpNodeAnalysis instance = new SpNodeAnalysis();
    }

    public static SpNodeAnalysis getInstance(){
        return SpNodeAnalysisHolder.instance;
    }

    public List<UserTask> createUserTask(List<ChildNode> approverNodes){
        List<UserTask> tasks = new ArrayList<>();
        // Tasks keep the input order, and a strategy's null result is added as it is. A null or
        // empty assignee type makes the strategy lookup throw IllegalArgumentException.
        for (ChildNode node:approverNodes){
            String type = node.getProperties().getAssigneeType();
            CreateTaskStrategy createTaskStrategy = CreateTaskStrategyFactory.getCreateTaskStrategy(type);
            UserTask task = createTaskStrategy.createTask(node,factory);
            tasks.add(task);
        }
        return tasks;
    }
}
