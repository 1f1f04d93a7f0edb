package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * @Description: 按钮可视化
 */
@Data
public class ActNodeButtonRequest {
    /**
     * 流程定义id
     */
    private String procDefId;

    /**
     * 节点配置id
     */
    private String nodeId;

    /**
     * 按钮配置id
     */
    private String id;

    /**
     * 按钮编码
     */
    private String buttonCode;

    /**
     * 按钮名称
     */
    private String buttonName;

    /**
     * 可视化
     */
    private String visible;

    /**
     * 可编辑
     */
    private String editable;
}
