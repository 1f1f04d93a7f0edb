/*
 * Shared string constants for the designer: the module name, the template file suffix, Activiti
 * expressions for multi-instance tasks (list, element variable, and finish once every instance
 * completes), the gateway id suffix and the end event id.
 */
package com.telbetia.unit.bpmn.designer.constants;

public interface BpmnDesignerConstants {

    /**
     * 模块名称
     */
    String BPMN_MODULE_NAME = "bpmn-designer";

    /**
     * 流程模板的文件名后缀
     */
    String BPMN_FILE_NAME_SUFFIX = ".bpmn20.xml";

    /**
     * 会签
     */
    String COUNTER_SIGN_ASSIGN_LIST = "${assigneeList}";
    String COUNTER_SIGN_ASSIGNEE_NAME = "assigneeName";
    String COUNTER_SIGN_ASSIGNNAME = "${assigneeName}";
    String COUNTER_SIGN_COMPLTE_CONDITION = "${nrOfCompletedInstances==nrOfInstances}";
    String APPLY = "${apply}";

    String GATEWAY_SUFFIX = "-gateway";

    String END_EVENT = "end";

    String EXCEPTION_STEP_CODE = "111";

}
