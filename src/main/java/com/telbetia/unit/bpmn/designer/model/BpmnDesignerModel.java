/*
 * Bundles the parts of one flow: its basic settings, the root of the node tree, raw form data and
 * senior settings. Each setter returns the instance, so the parts can be set in one chain.
 */
package com.telbetia.unit.bpmn.designer.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 流程模型
 */
public class BpmnDesignerModel {

  private BasicInfo basicInfo;
  private ProcessInfo processInfo;
  /**
   * Kept as an untyped fastjson JSONObject, so this class does not check its keys.
   */
  private JSONObject formData;
  private SeniorInfo seniorInfo;

  public BpmnDesignerModel() {
  }

  public BasicInfo getBasicInfo() {
    return basicInfo;
  }

  public ProcessInfo getProcessInfo() {
    return processInfo;
  }

  public JSONObject getFormData() {
    return formData;
  }

  public SeniorInfo getSeniorInfo() {
    return seniorInfo;
  }

  public BpmnDesignerModel setBasicInfo(final BasicInfo basicInfo) {
    this.basicInfo = basicInfo;
    return this;
  }

  public BpmnDesignerModel setProcessInfo(final ProcessInfo processInfo) {
    this.processInfo = processInfo;
    return this;
  }

  public BpmnDesignerModel setFormData(final JSONObject formData) {
    this.formData = formData;
    return this;
  }

  public BpmnDesignerModel setSeniorInfo(final SeniorInfo seniorInfo) {
    this.seniorInfo = seniorInfo;
    return this;
  }
}
