/*
 * Pairs a condition string with its label in a plain holder whose setters return the instance for
 * chaining; nothing here checks or parses either string.
 */
package com.telbetia.unit.bpmn.designer.model;

public class Conditions {
  private String condition;

  private String conditionLebel;

  public String getCondition() {
    return condition;
  }

  public String getConditionLebel() {
    return conditionLebel;
  }

  public Conditions setCondition(final String condition) {
    this.condition = condition;
    return this;
  }

  public Conditions setConditionLebel(final String conditionLebel) {
    this.conditionLebel = conditionLebel;
    return this;
  }
}
