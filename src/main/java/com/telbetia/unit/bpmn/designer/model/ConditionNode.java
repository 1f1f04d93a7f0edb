/*
 * A Node subtype for a branch that carries ConditionProperties; setProperties returns
 * ConditionNode, while inherited setters return Node.
 */
package com.telbetia.unit.bpmn.designer.model;

/**
 * 条件节点
 */
public class ConditionNode extends Node{
  private ConditionProperties properties;

  public ConditionProperties getProperties() {
    return properties;
  }

  public ConditionNode setProperties(final ConditionProperties properties) {
    this.properties = properties;
    return this;
  }
}
