/*
 * Holds one shared instance, built on the first getInstance call through the nested holder class,
 * whose static initialization the JVM runs once; that instance keeps its own BpmnModelActImpl
 * factory and uses it for every call.
 */
package com.telbetia.unit.bpmn.designer.core.analysis;

import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.model.ChildNode;

import java.util.ArrayList;
import java.util.List;

import org.activiti.bpmn.model.ServiceTask;

/**
 * 抄送节点解析
 */
public class CsNodeAnalysis {

    private BpmnModelFactory factory = new BpmnModelActImpl();

    private CsNodeAnalysis(){
    }

    private static class CsNodeAnalysisHolder{
        private static CsNodeAnalysis instance = new CsNodeAnalysis();
    }

    public static CsNodeAnalysis getInstance(){
        return CsNodeAnalysisHolder.instance;
    }

    /**
     * Returns a new one-element list holding a service task that the factory makes with empty id
     * and name and null custom properties.
     */
    public List<ServiceTask> createServiceTask(List<ChildNode> csNodes){
        List<ServiceTask> serviceTasks = new ArrayList<>();
        ServiceTask task = factory.createServiceTask("", "", null);
        serviceTasks.add(task);
        return serviceTasks;
    }
}
