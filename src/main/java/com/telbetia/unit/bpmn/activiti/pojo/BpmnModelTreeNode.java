/*
 * Node of a tree built from a process model. It is linked to its parent by parentId and has
 * chained setters.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 流程节点树
 */
@Data
@Accessors(chain = true)
public class BpmnModelTreeNode {

    private String id;

    private String parentId;

    private String title;

    private String type;

    private String modelId;
}
