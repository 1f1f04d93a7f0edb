/*
 * Builds unattached Activiti BPMN elements for the designer's BpmnModelFactory: start and end
 * events, user tasks in assignee, candidate and countersign forms, service tasks, sequence flows
 * and gateways. Each method creates a fresh element with the given id and name. The candidate and
 * countersign variants start from createUserTask, and the countersign variants add a parallel
 * multi-instance loop over a collection variable through countersign. Adding the elements to a
 * process and linking them is left to the caller.
 */
package com.telbetia.unit.bpmn.designer.core.bpmn;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.COUNTER_SIGN_ASSIGN_LIST;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.END_EVENT;

import java.util.List;

import org.activiti.bpmn.model.CustomProperty;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.MultiInstanceLoopCharacteristics;
import org.activiti.bpmn.model.ParallelGateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.ServiceTask;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;

/**
 * Activiti BpmnModel对象工厂
 */
public class BpmnModelActImpl implements BpmnModelFactory {

    @Override
    public StartEvent createStartEvent(String id, String name) {
        StartEvent startEvent = new StartEvent();
        startEvent.setId(id);
        startEvent.setName(name);
        return startEvent;
    }

    @Override
    public UserTask createUserTask(String id, String name, String assignee) {
        UserTask userTask = new UserTask();
        userTask.setId(id);
        userTask.setName(name);
        userTask.setAssignee(assignee);
        return userTask;
    }

    @Override
    public UserTask createCandidateUsersTask(String id, String name, List<String> userIds) {
        // A null assignee leaves the task with only the candidate users set.
        UserTask userTask = createUserTask(id, name, null);
        userTask.setCandidateUsers(userIds);
        return userTask;
    }

    @Override
    public UserTask createCandidateGroupsTask(String id, String name, List<String> groupIds) {
        // Same as the candidate-users form, but with candidate groups.
        UserTask userTask = createUserTask(id, name, null);
        userTask.setCandidateGroups(groupIds);
        return userTask;
    }

    @Override
    public UserTask createAssigneeUserTask(String id, String name, String assignee) {
        // Identical to createUserTask with the given assignee.
        return createUserTask(id, name, assignee);
    }

    @Override
    public UserTask createCountersignCandidateUsersTask(String id, String name, String collection, String elementVariable,
                                                        String completionCondition, String assignee, List<String> userIds) {
        // Gives a parallel multi-instance task over the named collection and also sets candidate
        // users on it.
        UserTask userTask = countersign(createUserTask(id, name, assignee), collection, elementVariable, completionCondition);
        userTask.setCandidateUsers(userIds);
        return userTask;
    }

    @Override
    public UserTask createCountersignCandidateGroupsTask(String id, String name, String collection, String elementVariable,
                                                         String completionCondition, String assignee, List<String> groupIds) {
        // Same multi-instance setup, with candidate groups instead of users.
        UserTask userTask = countersign(createUserTask(id, name, assignee), collection, elementVariable, completionCondition);
        userTask.setCandidateGroups(groupIds);
        return userTask;
    }

    /**
     * 会签处理人集合为assigneeList
     */
    @Override
    public UserTask createCountersignAssigneeTask(String id, String name, String elementVariable, String completionCondition, String assignee) {
        // Uses the variable named by COUNTER_SIGN_ASSIGN_LIST as the collection, so the process
        // must supply that variable by the time it reaches this task.
        return countersign(createUserTask(id, name, assignee), COUNTER_SIGN_ASSIGN_LIST, elementVariable, completionCondition);
    }

    @Override
    public ServiceTask createServiceTask(String id, String name, List<CustomProperty> properties) {
        ServiceTask serviceTask = new ServiceTask();
        serviceTask.setId(id);
        serviceTask.setName(name);
        // A null list leaves the task's custom properties as the engine created them.
        if (properties != null) {
            serviceTask.setCustomProperties(properties);
        }
        return serviceTask;
    }

    @Override
    public SequenceFlow createSequenceFlow(String sourceId, String targetId) {
        SequenceFlow flow = new SequenceFlow(sourceId, targetId);
        // The id comes from both ends: source a and target b give flow_a_b.
        flow.setId("flow_" + sourceId + "_" + targetId);
        return flow;
    }

    @Override
    public SequenceFlow createSequenceFlow(String sourceId, String targetId, String name, String conditionExpression) {
        // The id is still built from the endpoints; the name and condition are stored as given,
        // including null.
        SequenceFlow flow = createSequenceFlow(sourceId, targetId);
        flow.setName(name);
        flow.setConditionExpression(conditionExpression);
        return flow;
    }

    @Override
    public ExclusiveGateway createExclusiveGateway(String id, String name) {
        ExclusiveGateway gateway = new ExclusiveGateway();
        gateway.setId(id);
        gateway.setName(name);
        return gateway;
    }

    @Override
    public ParallelGateway createParallelGateway(String id, String name) {
        ParallelGateway gateway = new ParallelGateway();
        gateway.setId(id);
        gateway.setName(name);
        return gateway;
    }

    @Override
    public EndEvent createEndEvent() {
        EndEvent endEvent = new EndEvent();
        // Every end event made here gets the same id, END_EVENT.
        endEvent.setId(END_EVENT);
        endEvent.setName("结束");
        return endEvent;
    }

    private UserTask countersign(UserTask userTask, String collection, String elementVariable, String completionCondition) {
        MultiInstanceLoopCharacteristics loop = new MultiInstanceLoopCharacteristics();
        // Non-sequential means one instance per collection element, all active at once. The
        // instance variable is named by elementVariable, and once completionCondition evaluates
        // true the remaining instances end.
        loop.setSequential(false);
        loop.setInputDataItem(collection);
        loop.setElementVariable(elementVariable);
        loop.setCompletionCondition(completionCondition);
        userTask.setLoopCharacteristics(loop);
        return userTask;
    }
}
