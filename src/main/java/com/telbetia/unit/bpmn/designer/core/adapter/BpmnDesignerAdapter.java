/*
 * Turns a designer model into BPMN XML. The designer tree is walked depth first into two flat
 * lists, SP-type child nodes and condition branch nodes, and each child records the outer node its
 * chain returns to. User tasks come from the SP-type nodes and gateways come from the branches.
 * Sequence flows are then added: one leaves each SP-type node, one leaves the owning gateway for
 * each branch, and one leaves the start node. Every flow target is resolved by nextNodeId, which
 * climbs through fetchOuterNextNode when a chain runs out. The walk must run first, since outer
 * ids are set during it and later lookups read the two lists.
 */
package com.telbetia.unit.bpmn.designer.core.adapter;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.telbetia.unit.bpmn.designer.core.analysis.SpNodeAnalysis;
import com.telbetia.unit.bpmn.designer.core.analysis.TjNodeAnalysis;
import com.telbetia.unit.bpmn.designer.enums.NodeTypeEnum;
import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;
import com.telbetia.unit.bpmn.designer.model.ChildNode;
import com.telbetia.unit.bpmn.designer.model.ConditionNode;
import com.telbetia.unit.bpmn.designer.model.Node;
import com.telbetia.unit.bpmn.designer.model.ProcessInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.UserTask;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.END_EVENT;
import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.GATEWAY_SUFFIX;

/**
 * 条件流程工厂类
 */
public class BpmnDesignerAdapter {

    /**
     * The walk writes outerNodeId onto the model's own nodes. The result is the XML from the
     * builder, or an empty string if generation throws, after the stack trace is printed.
     */
    public static String bpmn(BpmnDesignerModel model, BpmnDesignerXml xml) {
        ProcessInfo processInfo = model.getProcessInfo();
        List<ChildNode> allChildNodes = new ArrayList<>();
        List<ConditionNode> conditionNodes = new ArrayList<>();
        // The top-level chain gets an empty outer id, so when it runs out fetchOuterNextNode
        // returns END_EVENT.
        if (Objects.nonNull(processInfo.getChildNode())) {
            fetchChildNode("", processInfo.getChildNode(), allChildNodes, conditionNodes);
        }
        if (Objects.nonNull(processInfo.getConditionNodes())) {
            fetchConditionNode(processInfo.getConditionNodes(), allChildNodes, conditionNodes);
        }

        // 创建审批节点
        List<ChildNode> approverNodes = allChildNodes.stream().filter(e -> e.getType().equals(NodeTypeEnum.SP.fieldName())).collect(Collectors.toList());
        List<UserTask> userTasks = SpNodeAnalysis.getInstance().createUserTask(approverNodes);

        // 创建条件网关
        List<ExclusiveGateway> gateways = TjNodeAnalysis.getInstance().createGateWay(conditionNodes);

        // 流程线
        List<SequenceFlow> sequenceFlows = new ArrayList<>();

        // 审批节点的线
        createUserTaskArrow(processInfo, approverNodes, allChildNodes, conditionNodes, sequenceFlows);

        // 条件节点的线
        createConditionArrow(processInfo, allChildNodes, conditionNodes, sequenceFlows);

        // 开始节点的线
        String startNextId = nextNodeId(processInfo, processInfo, allChildNodes, conditionNodes);
        SequenceFlow startSequenceFlow = new SequenceFlow();
        startSequenceFlow.setSourceRef(processInfo.getNodeId());
        startSequenceFlow.setTargetRef(startNextId);
        sequenceFlows.add(startSequenceFlow);

        String rst = "";
        try {
            rst = xml.builder().model(model).task(userTasks).line(sequenceFlows).gateway(gateways).generate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rst;
    }

    public static ChildNode fetchChildNodeByNodeId(String json, String nodeId){
        BpmnDesignerModel model = JSON.parseObject(json, BpmnDesignerModel.class);
        return fetchChildNodeByNodeId(model, nodeId);
    }

    /**
     * Only nodes reachable from the process info's child chain are searched, branches under it
     * included. The first id match is returned, or null if none matches.
     * processInfo.getChildNode() must be non-null, because the walk reads its type.
     */
    public static ChildNode fetchChildNodeByNodeId(BpmnDesignerModel model, String nodeId) {
        ProcessInfo processInfo = model.getProcessInfo();
        List<ChildNode> allChildNodes = new ArrayList<>();
        List<ConditionNode> conditionNodes = new ArrayList<>();
        fetchChildNode("", processInfo.getChildNode(), allChildNodes, conditionNodes);
        for (ChildNode node : allChildNodes) {
            if (node.getNodeId().equals(nodeId)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Collects in pre-order: the node itself, then its whole child chain, then its branches.
     * Example: A→B with branches on A yields A, B, B's branches, then A's branches. Every node in
     * one straight chain shares the outer id passed in.
     */
    private static void fetchChildNode(String outerNodeId, ChildNode childNode, List<ChildNode> allChildNodes,
                                       List<ConditionNode> conditionNodes) {
        // CS-type nodes take no separate path; they are still collected below.
        if (childNode.getType().equals(NodeTypeEnum.CS.fieldName())) {
            // 暂不处理抄送人
        }
        allChildNodes.add(childNode);
        childNode.setOuterNodeId(outerNodeId);
        if (childNode.getChildNode() != null) {
            fetchChildNode(outerNodeId, childNode.getChildNode(), allChildNodes, conditionNodes);
        }
        if (childNode.getConditionNodes() != null && childNode.getConditionNodes().size() > 0) {
            // 添加条件节点
            fetchConditionNode(childNode.getConditionNodes(), allChildNodes, conditionNodes);
        }
    }

    /**
     * Each branch is collected before its child chain and its nested branches, so the branch list
     * is in walk order.
     */
    private static void fetchConditionNode(List<ConditionNode> conditionNodes, List<ChildNode> allChildNodes,
                                           List<ConditionNode> conditions) {
        for (ConditionNode conditionNode : conditionNodes) {
            conditions.add(conditionNode);
            if (conditionNode.getChildNode() != null) {
                // 条件中的子节点
                fetchChildNode(conditionNode.getPrevId(), conditionNode.getChildNode(), allChildNodes, conditions);
            }
            if (conditionNode.getConditionNodes() != null) {
                fetchConditionNode(conditionNode.getConditionNodes(), allChildNodes, conditions);
            }
        }
    }

    /**
     * An SP-type node gets exactly one unnamed, unconditioned outgoing flow; its target may be a
     * task, a gateway or END_EVENT.
     */
    private static void createUserTaskArrow(ProcessInfo processInfo, List<ChildNode> approverNodes,
                                            List<ChildNode> allChildNodes, List<ConditionNode> conditionNodes,
                                            List<SequenceFlow> sequenceFlows) {
        for (ChildNode node : approverNodes) {
            SequenceFlow flow = new SequenceFlow();
            flow.setTargetRef(nextNodeId(node, processInfo, allChildNodes, conditionNodes));
            flow.setSourceRef(node.getNodeId());
            sequenceFlows.add(flow);
        }
    }

    private static void createConditionArrow(ProcessInfo processInfo, List<ChildNode> allChildNodes,
                                             List<ConditionNode> conditionNodes, List<SequenceFlow> sequenceFlows) {
        for (ConditionNode node : conditionNodes) {
            SequenceFlow flow = new SequenceFlow();
            // The source is built as prevId + "-gateway", the same form nextNodeId uses for a node
            // with branches (nodeId + "-gateway"), so both ends of the gateway link match. For
            // example, prevId "n1" gives "n1-gateway".
            flow.setSourceRef(node.getPrevId() + GATEWAY_SUFFIX);
            flow.setTargetRef(nextNodeId(node, processInfo, allChildNodes, conditionNodes));
            // Branch properties must be non-null; the label becomes the flow name and the
            // condition string becomes its expression.
            flow.setName(node.getProperties().getConditionLebel());
            flow.setConditionExpression(node.getProperties().getCondition());
            sequenceFlows.add(flow);
        }
    }

    /**
     * 返回下一个节点的ID
     */
    private static String nextNodeId(Node currentNode, ProcessInfo processInfo, List<ChildNode> allChildNodes, List<ConditionNode> conditionNodes) {
        // Branches on the node lead to its gateway, and no child means climbing to the outer node.
        // An approver child is the target, a copy child is passed over to what follows it, while an
        // empty child or an unknown type throws.
        String nextId = "";
        if (currentNode.getConditionNodes() != null && currentNode.getConditionNodes().size() > 0) {
            nextId = currentNode.getNodeId() + GATEWAY_SUFFIX;
        } else if (currentNode.getChildNode() == null) {
            String outerNodeId = "";
            // A ChildNode returns to the outer id recorded during the walk, and a ConditionNode
            // returns to its prevId. Any other Node keeps the empty id, which leads to END_EVENT.
            if (currentNode instanceof ChildNode) {
                outerNodeId = ((ChildNode) currentNode).getOuterNodeId();
            } else if (currentNode instanceof ConditionNode) {
                outerNodeId = currentNode.getPrevId();
            }
            return fetchOuterNextNode(outerNodeId, processInfo, allChildNodes, conditionNodes);
        } else {
            ChildNode nextNode = currentNode.getChildNode();
            if (nextNode.getType().equals(NodeTypeEnum.SP.fieldName())) {
                nextId = nextNode.getNodeId();
            } else if (nextNode.getType().equals(NodeTypeEnum.EMPTY.fieldName())) {
                // 不应该有empty节点的；
                throw new IllegalArgumentException("数据有问题");
            } else if (nextNode.getType().equals(NodeTypeEnum.CS.fieldName())) {
                // 抄送节点不生成任务，连到其后的节点
                nextId = nextNodeId(nextNode, processInfo, allChildNodes, conditionNodes);
            } else {
                throw new RuntimeException("暂未开发");
            }
        }
        return nextId;
    }


    /**
     * Finds where flow goes after the chain under outerNodeId ends. It takes that owner's child if
     * one exists, and otherwise climbs to the owner's own outer id until an empty id gives
     * END_EVENT.
     */
    private static String fetchOuterNextNode(String outerNodeId, ProcessInfo processInfo, List<ChildNode> allChildNodes, List<ConditionNode> conditionNodes) {
        // Both maps are rebuilt on every call, before the empty check, so duplicate node ids in
        // either list make Collectors.toMap throw IllegalStateException even when the answer would
        // be END_EVENT.
        Map<String, ChildNode> childNodeMap = allChildNodes.stream().collect(Collectors.toMap(ChildNode::getNodeId, childNode -> childNode));
        Map<String, ConditionNode> conditionNodeMap = conditionNodes.stream().collect(Collectors.toMap(ConditionNode::getNodeId, conditionNode -> conditionNode));
        if (StrUtil.isEmpty(outerNodeId)) {
            return END_EVENT;
        }
        ChildNode outerNode = childNodeMap.get(outerNodeId);
        ConditionNode condition = conditionNodeMap.get(outerNodeId);
        ChildNode outerChildNode = null;
        String outerOuterNodeId = "";
        // Child nodes are checked before condition nodes, so an id present in both lists resolves
        // as a child.
        if (Objects.nonNull(outerNode)) {
            outerChildNode = outerNode.getChildNode();
            outerOuterNodeId = outerNode.getOuterNodeId();
        } else if (Objects.nonNull(condition)) {
            outerChildNode = condition.getChildNode();
            outerOuterNodeId = condition.getPrevId();
        } else if (Objects.nonNull(processInfo.getChildNode())) {
            outerChildNode = processInfo.getChildNode();
            outerOuterNodeId = "";
        }

        if (Objects.nonNull(outerChildNode)) {
            // Only approver nodes become user tasks, so an empty-type or copy child has no element
            // and the flow continues to whatever follows it.
            if (outerChildNode.getType().equals(NodeTypeEnum.EMPTY.fieldName()) || outerChildNode.getType().equals(NodeTypeEnum.CS.fieldName())) {
                return nextNodeId(outerChildNode, processInfo, allChildNodes, conditionNodes);
            } else {
                return outerChildNode.getNodeId();
            }
        } else {
            // Each climb moves one level outward; for example, a chain under branch c1 of X, with
            // X having no child, continues with X's outer id.
            return fetchOuterNextNode(outerOuterNodeId, processInfo, allChildNodes, conditionNodes);
        }
    }

}
