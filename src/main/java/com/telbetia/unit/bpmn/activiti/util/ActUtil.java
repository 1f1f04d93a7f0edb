/*
 * Static helpers over the Activiti engine for checking a definition for gateways, moving a task to
 * any node, and editing a stored model. jump temporarily rewires the current activity's outgoing
 * transitions in the engine's cached definition so that completing the task lands on the target
 * node, then restores them. backToAnyActivity builds on jump and offers the new tasks to the last
 * person who finished the target node. The model editors read the editor JSON, find a shape by
 * resourceId or overrideid, change its properties and write the whole JSON back.
 */
package com.telbetia.unit.bpmn.activiti.util;

import cn.hutool.core.util.StrUtil;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.bpmn.activiti.context.ActivitiContext;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiExpression;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviExpressionRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.Gateway;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.impl.RepositoryServiceImpl;
import org.activiti.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.activiti.engine.impl.pvm.PvmTransition;
import org.activiti.engine.impl.pvm.process.ActivityImpl;
import org.activiti.engine.impl.pvm.process.TransitionImpl;
import org.activiti.engine.task.Task;

/**
 * 工作流工具
 */
public class ActUtil {

    /**
     * 流程定义是否含网关
     */
    public static boolean isContainGateWay(String procDefId) {
        // Only top-level flow elements of the main process are checked, so gateways inside a
        // subprocess are not seen.
        return ActivitiContext.repositoryService().getBpmnModel(procDefId).getMainProcess().getFlowElements().stream()
                .anyMatch(e -> e instanceof Gateway);
    }

    /**
     * 驳回到任意已走过的节点，节点任务交给该节点上一次的处理人
     */
    public static void backToAnyActivity(String taskId, String backTaskKey, String comment, Map<String, Object> variables) {
        Task task = ActivitiContext.taskService().createTaskQuery().taskId(taskId).singleResult();
        // Setting the authenticated user before addComment makes the engine record the current
        // account as the comment's author.
        ActivitiContext.identityService().setAuthenticatedUserId(LoginContext.me().getLoginUser().getAccount());
        ActivitiContext.taskService().addComment(taskId, task.getProcessInstanceId(), comment);
        // Finished tasks of the target node, newest end time first, so element 0 is the one that
        // finished last. The query runs before the jump.
        List<HistoricTaskInstance> done = ActivitiContext.historyService().createHistoricTaskInstanceQuery()
                .processInstanceId(task.getProcessInstanceId()).taskDefinitionKey(backTaskKey).finished()
                .orderByHistoricTaskInstanceEndTime().desc().list();
        List<String> newTasks = jump(task, backTaskKey, variables);
        // If the target node never finished before, or finished without an assignee, the new tasks
        // get no candidate user.
        if (!done.isEmpty() && done.get(0).getAssignee() != null) {
            newTasks.forEach(id -> ActivitiContext.taskService().addCandidateUser(id, done.get(0).getAssignee()));
        }
    }

    /**
     * 当前用户签收（未签收时）并完成任务，跳到指定节点，返回新产生的任务id
     */
    public static List<String> jump(Task task, String targetKey, Map<String, Object> variables) {
        // An unclaimed task is first claimed by the current account, so it completes with an
        // assignee.
        if (task.getAssignee() == null) {
            ActivitiContext.taskService().claim(task.getId(), LoginContext.me().getLoginUser().getAccount());
        }
        // The cast reaches the engine's cached definition entity. Changes to its transitions
        // affect every instance of that definition while they last.
        ProcessDefinitionEntity definition = (ProcessDefinitionEntity) ((RepositoryServiceImpl) ActivitiContext.repositoryService())
                .getDeployedProcessDefinition(task.getProcessDefinitionId());
        ActivityImpl current = definition.findActivity(task.getTaskDefinitionKey());
        ActivityImpl target = definition.findActivity(targetKey);
        // An unknown target stops the method before any transition is touched.
        if (target == null) {
            throw new IllegalArgumentException("节点不存在：" + targetKey);
        }
        // Task ids before completion, diffed with those after, give the tasks the jump created.
        List<String> before = taskIds(task.getProcessInstanceId());
        // Locking on the shared definition object keeps two jumps in this JVM from rewiring it at
        // the same time.
        synchronized (definition) {
            // Copies the original transitions so they can be put back afterwards.
            List<PvmTransition> saved = new ArrayList<>(current.getOutgoingTransitions());
            current.getOutgoingTransitions().clear();
            // This is now the only outgoing transition, so completing the task follows it to the
            // target.
            TransitionImpl transition = current.createOutgoingTransition();
            transition.setDestination(target);
            try {
                // The finally block restores the wiring even if complete throws. setDestination
                // also added the temporary transition to the target's incoming list, so it is
                // removed there too.
                ActivitiContext.taskService().complete(task.getId(), variables);
            } finally {
                target.getIncomingTransitions().remove(transition);
                current.getOutgoingTransitions().clear();
                current.getOutgoingTransitions().addAll(saved);
            }
        }
        List<String> after = taskIds(task.getProcessInstanceId());
        // Example: before [t1], after [t2, t3], where t1 was completed, returns [t2, t3]. Parallel
        // tasks that existed before and still exist are dropped.
        after.removeAll(before);
        return after;
    }

    /**
     * Ids of all current tasks of the instance; used to diff task sets around a jump.
     */
    public static List<String> taskIds(String procInstId) {
        return ActivitiContext.taskService().createTaskQuery().processInstanceId(procInstId).list().stream()
                .map(Task::getId).collect(Collectors.toList());
    }

    /**
     * 把表达式写成节点（或连线本身）出线的条件，并保存表达式
     */
    public static void setSequenceFlowCondition(String modelId, String nodeId, List<ActiviExpressionRequest> requests) throws IOException {
        // Sorts by sort with null as 0. Stream sorting is stable, so equal keys keep their input
        // order.
        List<ActiviExpressionRequest> sorted = requests.stream()
                .sorted(Comparator.comparing(r -> r.getSort() == null ? 0 : r.getSort())).collect(Collectors.toList());
        StringBuilder el = new StringBuilder();
        List<ActivitiExpression> expressions = new ArrayList<>();
        for (ActiviExpressionRequest r : sorted) {
            // Each later condition is joined to the text before it by its own rule, defaulting to
            // &&. The first condition's rule is stored but does not appear in the text. Example: a
            // > 1, then b == 2 with rule || gives ${a > 1 || b == 2}.
            if (el.length() > 0) {
                el.append(' ').append(StrUtil.blankToDefault(r.getRule(), "&&")).append(' ');
            }
            el.append(r.getFieldName()).append(' ').append(r.getElOperator()).append(' ').append(r.getFieldVal());
            ActivitiExpression expression = new ActivitiExpression();
            expression.setNodeId(nodeId);
            expression.setModelId(modelId);
            expression.setFieldName(r.getFieldName());
            expression.setElOperator(r.getElOperator());
            expression.setFieldVal(r.getFieldVal());
            expression.setRule(r.getRule());
            expression.setSort(r.getSort());
            expressions.add(expression);
        }
        // No conditions produce an empty string, which is written as the flow condition.
        String condition = el.length() == 0 ? "" : "${" + el + "}";
        ObjectNode root = readModel(modelId);
        ObjectNode shape = findShape(root, nodeId);
        List<ObjectNode> flows = new ArrayList<>();
        // If nodeId names a sequence flow, that flow gets the condition; otherwise every outgoing
        // flow of the node gets the same one.
        if ("SequenceFlow".equals(shape.path("stencil").path("id").asText())) {
            flows.add(shape);
        } else {
            for (JsonNode out : shape.path("outgoing")) {
                // findShape throws IOException when an outgoing id is not in the model.
                flows.add(findShape(root, out.path("resourceId").asText()));
            }
        }
        flows.forEach(f -> properties(f).put("conditionsequenceflow", condition));
        // The model is saved before the stored expressions are replaced.
        saveModel(modelId, root);
        // The old expressions for this node and model are removed before the new ones are added,
        // so the stored set matches this request.
        ActivitiContext.activiExpressionService().removeExpressions(nodeId, modelId);
        ActivitiContext.activiExpressionService().addExpressions(expressions);
    }

    /**
     * 给模型中的节点添加监听器，listenerType含task时为任务监听，否则为执行监听
     */
    public static void createWorkFlowListener(String modelId, String nodeId, String listenerType, String eventType, String classUrl) throws IOException {
        ObjectNode root = readModel(modelId);
        ObjectNode props = properties(findShape(root, nodeId));
        // Any listenerType that contains task, in any letter case, selects task listeners.
        boolean task = StrUtil.containsIgnoreCase(listenerType, "task");
        String property = task ? "tasklisteners" : "executionlisteners";
        String items = task ? "taskListeners" : "executionListeners";
        JsonNode holder = props.path(property);
        // A listener property held as non-blank JSON text is parsed into a tree first.
        if (holder.isTextual() && StrUtil.isNotBlank(holder.asText())) {
            holder = ActivitiContext.objectMapper().readTree(holder.asText());
        }
        // Anything that is still not an object, including a missing or blank property, starts a
        // new empty holder.
        ObjectNode listeners = holder.isObject() ? (ObjectNode) holder : ActivitiContext.objectMapper().createObjectNode();
        // New listeners are appended to any existing array, so two calls with the same values add
        // two entries.
        ArrayNode array = listeners.has(items) ? (ArrayNode) listeners.get(items) : listeners.putArray(items);
        array.addObject().put("event", eventType).put("className", classUrl).put("implementation", classUrl);
        // The property is always written back in object form, even if it was text before.
        props.set(property, listeners);
        saveModel(modelId, root);
    }

    private static ObjectNode readModel(String modelId) throws IOException {
        byte[] source = ActivitiContext.repositoryService().getModelEditorSource(modelId);
        // A model without editor source is reported as an IOException.
        if (source == null) {
            throw new IOException("模型不存在：" + modelId);
        }
        return (ObjectNode) ActivitiContext.objectMapper().readTree(source);
    }

    private static void saveModel(String modelId, ObjectNode root) throws IOException {
        // Writes the whole JSON tree back over the stored editor source.
        ActivitiContext.repositoryService().addModelEditorSource(modelId, ActivitiContext.objectMapper().writeValueAsBytes(root));
    }

    /**
     * Depth-first search through childShapes that matches on resourceId or properties.overrideid;
     * the first match in document order wins.
     */
    private static ObjectNode findShape(JsonNode parent, String id) throws IOException {
        for (JsonNode shape : parent.path("childShapes")) {
            if (id.equals(shape.path("resourceId").asText()) || id.equals(shape.path("properties").path("overrideid").asText())) {
                return (ObjectNode) shape;
            }
            // Each child's subtree is searched too. Its miss exception is swallowed so the loop
            // moves on to the next sibling.
            try {
                return findShape(shape, id);
            } catch (IOException ignored) {
            }
        }
        // Reached when nothing in this subtree matches; a caller one level up catches it and keeps
        // searching.
        throw new IOException("模型中没有节点：" + id);
    }

    private static ObjectNode properties(ObjectNode shape) {
        // Adds an empty properties object to a shape that has none, so callers always have one to
        // write into.
        return shape.has("properties") ? (ObjectNode) shape.get("properties") : shape.putObject("properties");
    }
}
