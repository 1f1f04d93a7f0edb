/*
 * Derives the exclusive gateways for condition branches: condition nodes that share a previous
 * node collapse into one gateway, built by this singleton's own factory. The instance is created
 * once, through a nested holder class, on the first getInstance call.
 */
package com.telbetia.unit.bpmn.designer.core.analysis;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.model.ConditionNode;
import com.telbetia.unit.bpmn.designer.model.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.activiti.bpmn.model.ExclusiveGateway;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.GATEWAY_SUFFIX;

/**
 * 条件节点解析
 */
public class TjNodeAnalysis {

    private BpmnModelFactory factory = new BpmnModelActImpl();

    private TjNodeAnalysis(){
    }

    private static class TjNodeAnalysisHolder{
        private static TjNodeAnalysis instance = new TjNodeAnalysis();
    }

    public static TjNodeAnalysis getInstance(){
        return TjNodeAnalysisHolder.instance;
    }

    public List<ExclusiveGateway> createGateWay(List<ConditionNode> conditionNodes){
        List<ExclusiveGateway> gateways = new ArrayList<>();
        // Collectors.groupingBy throws NullPointerException if any node's prevId is null.
        Map<String, List<ConditionNode>> prev = conditionNodes.stream()
                .collect(Collectors.groupingBy(Node::getPrevId));
        // Each distinct prevId yields one gateway with id prevId + GATEWAY_SUFFIX and an empty
        // name; for example, prevIds a, a, b give two gateways. Their order follows the HashMap
        // key set, not the input order.
        for (String prevId : prev.keySet()){
            ExclusiveGateway exclusiveGateway = factory.createExclusiveGateway(prevId + GATEWAY_SUFFIX, "");
            gateways.add(exclusiveGateway);
        }
        return gateways;
    }
}
