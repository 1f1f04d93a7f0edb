/*
 * Describes one form field's access in a node: the form id, the field's binding key, its label,
 * and the required, read and write flags, each with a chaining setter.
 */
package com.telbetia.unit.bpmn.designer.model;

/**
 * 表单控制 审批 填写 书写权限
 */
public class FormColControl {
  private String formId;

  private String vModel;

  private String lebel;

  /**
   * The three flags are Boolean wrappers, so each may be null as well as true or false, and
   * nothing here ties write to read or required.
   */
  private Boolean required;

  private Boolean read;

  private Boolean write;

  public String getFormId() {
    return formId;
  }

  public String getVModel() {
    return vModel;
  }

  public String getLebel() {
    return lebel;
  }

  public Boolean getRequired() {
    return required;
  }

  public Boolean getRead() {
    return read;
  }

  public Boolean getWrite() {
    return write;
  }

  public FormColControl setFormId(final String formId) {
    this.formId = formId;
    return this;
  }

  public FormColControl setVModel(final String vModel) {
    this.vModel = vModel;
    return this;
  }

  public FormColControl setLebel(final String lebel) {
    this.lebel = lebel;
    return this;
  }

  public FormColControl setRequired(final Boolean required) {
    this.required = required;
    return this;
  }

  public FormColControl setRead(final Boolean read) {
    this.read = read;
    return this;
  }

  public FormColControl setWrite(final Boolean write) {
    this.write = write;
    return this;
  }
}
