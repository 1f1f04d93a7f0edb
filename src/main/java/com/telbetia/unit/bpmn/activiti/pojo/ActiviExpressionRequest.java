/*
 * One condition of a node's outgoing flow, kept per node and model.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 条件表达式：fieldName elOperator fieldVal，多条按rule（&&、||）连接
 */
@Data
public class ActiviExpressionRequest {

    private String nodeId;

    private String modelId;

    private String fieldName;

    private String elOperator;

    private String fieldVal;

    private String rule;

    /**
     * ActUtil orders the conditions by this value and treats null as 0.
     */
    private Integer sort;
}
