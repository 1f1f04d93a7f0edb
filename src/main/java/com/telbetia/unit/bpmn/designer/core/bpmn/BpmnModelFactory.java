/*
 * Abstract factory for the Activiti BPMN model elements a designer process needs: start and end
 * events, service tasks, sequence flows, exclusive or parallel gateways, and user tasks with an
 * assignee, candidate users, candidate groups or a countersign setup. The analysis classes, the
 * strategies and the facade all use BpmnModelActImpl as the implementation.
 */
package com.telbetia.unit.bpmn.designer.core.bpmn;

import java.util.List;

import org.activiti.bpmn.model.CustomProperty;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.ParallelGateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.ServiceTask;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;

/**
 * @Description: BpmnModel对象抽象工厂
 */
public interface BpmnModelFactory {

    StartEvent createStartEvent(String id, String name);

    UserTask createUserTask(String id, String name, String assignee);

    UserTask createCandidateUsersTask(String id, String name, List<String> userIds);

    UserTask createCandidateGroupsTask(String id, String name, List<String> groupIds);

    UserTask createAssigneeUserTask(String id, String name,String assignee);

    /**
     * The strategies pass the COUNTER_SIGN_ASSIGN_LIST, COUNTER_SIGN_ASSIGNEE_NAME,
     * COUNTER_SIGN_COMPLTE_CONDITION and COUNTER_SIGN_ASSIGNNAME constants for collection through
     * assignee, with the selected ids last.
     */
    UserTask createCountersignCandidateUsersTask(String id, String name,String collection,String elementVariable,
                                                 String completionCondition,String assignee, List<String> userIds);

    UserTask createCountersignCandidateGroupsTask(String id, String name,String collection,String elementVariable,
                                                  String completionCondition,String assignee,List<String> groupIds);

    /**
     * Unlike the two countersign methods above, this one takes no collection or id list; callers
     * supply the assignee directly, such as the node's expression or APPLY.
     */
    UserTask createCountersignAssigneeTask(String id, String name,String elementVariable,
                                           String completionCondition,String assignee);

    ServiceTask createServiceTask(String id, String name, List<CustomProperty> properties);

    SequenceFlow createSequenceFlow(String sourceId, String targetId);

    /**
     * Overload that also sets a flow name and a condition expression.
     */
    SequenceFlow createSequenceFlow(String sourceId, String targetId, String name,
                                    String conditionExpression);

    ExclusiveGateway createExclusiveGateway(String id, String name);

    ParallelGateway createParallelGateway(String id, String name);

    EndEvent createEndEvent();
}
