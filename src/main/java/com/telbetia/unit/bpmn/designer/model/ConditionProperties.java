/*
 * Holds a condition branch's settings as plain fields with chaining setters: title, a list of
 * condition entries, initiator, priority, a single condition with its label, and a default flag.
 */
package com.telbetia.unit.bpmn.designer.model;

import java.util.List;

public class ConditionProperties {

  private String title;

  /**
   * Each Conditions entry repeats the condition and conditionLebel pair that this class also holds
   * directly; no code here links the two.
   */
  private List<Conditions> conditions;

  private String initiator;

  /**
   * An Integer rather than an int, so an unset priority is null rather than zero.
   */
  private Integer priority;

  private String condition;

  private String conditionLebel;

  /**
   * A Boolean wrapper, so an unset flag reads as null and any caller that unboxes it must handle
   * null.
   */
  private Boolean isDefault;

  public String getTitle() {
    return title;
  }

  public List<Conditions> getConditions() {
    return conditions;
  }

  public String getInitiator() {
    return initiator;
  }

  public Integer getPriority() {
    return priority;
  }

  public String getCondition() {
    return condition;
  }

  public String getConditionLebel() {
    return conditionLebel;
  }

  public Boolean getIsDefault() {
    return isDefault;
  }

  public ConditionProperties setTitle(final String title) {
    this.title = title;
    return this;
  }

  public ConditionProperties setConditions(final List<Conditions> conditions) {
    this.conditions = conditions;
    return this;
  }

  public ConditionProperties setInitiator(final String initiator) {
    this.initiator = initiator;
    return this;
  }

  public ConditionProperties setPriority(final Integer priority) {
    this.priority = priority;
    return this;
  }

  public ConditionProperties setCondition(final String condition) {
    this.condition = condition;
    return this;
  }

  public ConditionProperties setConditionLebel(final String conditionLebel) {
    this.conditionLebel = conditionLebel;
    return this;
  }

  public ConditionProperties setIsDefault(final Boolean aDefault) {
    isDefault = aDefault;
    return this;
  }
}
