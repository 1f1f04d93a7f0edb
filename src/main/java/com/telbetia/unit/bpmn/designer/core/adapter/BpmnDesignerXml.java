/*
 * Turns prepared user tasks, exclusive gateways and sequence flows, plus the designer model, into
 * Activiti BPMN XML. builder() opens a chain of nested sections; each captures one input and
 * returns the next step, and generate at the end reads every captured value through its enclosing
 * instances. It builds a single process with a start and an end event from the injected factory,
 * adds the given elements, numbers the flows, runs auto layout and converts the model to a string.
 * The factory is the instance state shared by every chain this object hands out.
 */
package com.telbetia.unit.bpmn.designer.core.adapter;

import com.alibaba.fastjson.JSON;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;

import java.util.List;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.ExclusiveGateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.UserTask;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * bpmn xml 生成器
 */
public class BpmnDesignerXml {

    private static final Logger log = LoggerFactory.getLogger(BpmnDesignerXml.class);

    /**
     * Supplies the start and end events in generate; it is set once by the constructor and reused
     * by every section chain created from this instance.
     */
    private BpmnModelFactory factory;

    public BpmnDesignerXml(BpmnModelFactory factory) {
        this.factory = factory;
    }

    /**
     * Each call returns a fresh chain, so separate generations keep their own captured model and
     * lists while sharing the same factory.
     */
    public BpmnBuilderSection builder() {
        return new BpmnBuilderSection();
    }

    /**
     * Nested inner classes fix the call order model, task, line, gateway, generate; each section
     * reads the values captured by its enclosing ones.
     */
    public class BpmnBuilderSection {

        public BpmnBuilderSection.ModelSection model(BpmnDesignerModel model) {
            return new BpmnBuilderSection.ModelSection(model);
        }

        public class ModelSection {

            private BpmnDesignerModel model;

            public ModelSection(BpmnDesignerModel model) {
                this.model = model;
            }

            public BpmnBuilderSection.ModelSection.UserTaskSection task(List<UserTask> userTaskList) {
                return new BpmnBuilderSection.ModelSection.UserTaskSection(userTaskList);
            }

            public class UserTaskSection {

                private List<UserTask> userTaskList;

                public UserTaskSection(List<UserTask> userTaskList) {
                    this.userTaskList = userTaskList;
                }

                public BpmnBuilderSection.ModelSection.UserTaskSection.LineSection line(List<SequenceFlow> sequenceFlowList){
                    return new BpmnBuilderSection.ModelSection.UserTaskSection.LineSection(sequenceFlowList);
                }

                public class LineSection {

                    private List<SequenceFlow> sequenceFlowList;

                    public LineSection(List<SequenceFlow> sequenceFlowList) {
                        this.sequenceFlowList = sequenceFlowList;
                    }

                    public BpmnBuilderSection.ModelSection.UserTaskSection.LineSection.GateWaySection gateway(List<ExclusiveGateway> gatewayList){
                        return new BpmnBuilderSection.ModelSection.UserTaskSection.LineSection.GateWaySection(gatewayList);
                    }

                    public class GateWaySection {

                        private List<ExclusiveGateway> gatewayList;

                        public GateWaySection(List<ExclusiveGateway> gatewayList) {
                            this.gatewayList = gatewayList;
                        }

                        /**
                         * Builds one process whose id is the flow code. All three lists must be
                         * non-null; an empty list adds nothing.
                         */
                        public String generate() throws Exception{
                            // Prints the whole designer model as formatted JSON to standard output
                            // on every call, before any element is built.
                            System.out.println(JSON.toJSONString(model, true));
                            BpmnModel bpmnModel = new BpmnModel();
                            org.activiti.bpmn.model.Process process = new org.activiti.bpmn.model.Process();
                            bpmnModel.addProcess(process);
                            // Basic info must be present on the model; the flow code becomes the
                            // process id and the flow name its name.
                            process.setId(model.getBasicInfo().getFlowCode());
                            process.setName(model.getBasicInfo().getFlowName());
                            // The start event id is the process info node id, which is the source
                            // of the start flow built in the adapter.
                            StartEvent startEvent = factory.createStartEvent(model.getProcessInfo().getNodeId(), model.getBasicInfo().getFlowName());
                            // The end event takes no argument here, so its id is decided inside
                            // the factory.
                            EndEvent endEvent = factory.createEndEvent();

                            process.addFlowElement(startEvent);
                            process.addFlowElement(endEvent);

                            // Elements are added in a fixed order (start, end, tasks, gateways,
                            // then flows), after the process is already attached to the model.
                            for (UserTask userTask: userTaskList){
                                process.addFlowElement(userTask);
                            }

                            for (ExclusiveGateway gateway : gatewayList){
                                process.addFlowElement(gateway);
                            }

                            for (SequenceFlow sequenceFlow : sequenceFlowList){
                                // The number comes from the flow's position found by indexOf, so
                                // the first flow becomes flow_1 and the third flow_3; any id set
                                // before is replaced, and the list is scanned again for each flow.
                                sequenceFlow.setId("flow_" + (sequenceFlowList.indexOf(sequenceFlow) + 1));
                                process.addFlowElement(sequenceFlow);
                            }

                            // Layout runs after every element is added and generates the diagram
                            // coordinates written with the XML.
                            new BpmnAutoLayout(bpmnModel).execute();
                            BpmnXMLConverter bpmnXMLConverter = new BpmnXMLConverter();
                            // The converter returns bytes, which are decoded as UTF-8; any failure
                            // here or above is thrown to the caller, which in the adapter turns it
                            // into an empty result.
                            return new String(bpmnXMLConverter.convertToXML(bpmnModel), "UTF-8");
                        }

                    }
                }


            }
        }


    }
}
