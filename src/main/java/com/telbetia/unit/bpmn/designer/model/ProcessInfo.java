/*
 * The root node of the flow: a Node that carries RootProperties, with setProperties returning
 * ProcessInfo.
 */
package com.telbetia.unit.bpmn.designer.model;

/**
 * 流程根节点
 */
public class ProcessInfo extends Node{

  private RootProperties properties;

  public RootProperties getProperties() {
    return properties;
  }

  public ProcessInfo setProperties(final RootProperties properties) {
    this.properties = properties;
    return this;
  }
}
