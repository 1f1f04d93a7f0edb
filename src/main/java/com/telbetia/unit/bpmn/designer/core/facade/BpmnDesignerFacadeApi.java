package com.telbetia.unit.bpmn.designer.core.facade;

import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;

/**
 * 操作流程发布相关API
 */
public interface BpmnDesignerFacadeApi {

    /**
     * 发布流程
     *
     * @param json 设计器初始化json
     *
     * @return 发布结果
     */
    boolean deploy(String json);

    /**
     * 发布流程
     * @param model BpmnDesignerModel设计器入参
     * @return 发布结果
     */
    boolean deploy(BpmnDesignerModel model);

}
