/*
 * A Node subtype that adds an outer node id and ChildProperties; its own setters return ChildNode,
 * while inherited setters return Node.
 */
package com.telbetia.unit.bpmn.designer.model;

/**
 * 审批 抄送 填写
 */
public class ChildNode extends Node{

  private String outerNodeId;

  private ChildProperties properties;

  public String getOuterNodeId() {
    return outerNodeId;
  }

  public ChildProperties getProperties() {
    return properties;
  }

  public ChildNode setOuterNodeId(final String outerNodeId) {
    this.outerNodeId = outerNodeId;
    return this;
  }

  public ChildNode setProperties(final ChildProperties properties) {
    this.properties = properties;
    return this;
  }
}
