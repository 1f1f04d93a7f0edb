/*
 * Holds a flow's basic settings and binds each one to a fixed JSON key through Jackson. The nested
 * Builder fills a single instance and skips null arguments, and build() rejects the result unless
 * id, code and group are set.
 */
package com.telbetia.unit.bpmn.designer.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class BasicInfo {

  @JsonProperty("flowName")
  private String flowName;

  @JsonProperty("flowIcon")
  private String flowIcon;

  @JsonProperty("flowIconBackground")
  private String flowIconBackground;

  @JsonProperty("flowGroup")
  private Integer flowGroup;

  @JsonProperty("flowRemark")
  private String flowRemark;

  @JsonProperty("flowCode")
  private String flowCode;

  @JsonProperty("id")
  private String id;

  public static Builder builder(){
    return new Builder();
  }

  public String getFlowName() {
    return flowName;
  }

  public String getFlowIcon() {
    return flowIcon;
  }

  public String getFlowIconBackground() {
    return flowIconBackground;
  }

  public Integer getFlowGroup() {
    return flowGroup;
  }

  public String getFlowRemark() {
    return flowRemark;
  }

  public String getFlowCode() {
    return flowCode;
  }

  public String getId() {
    return id;
  }

  @JsonProperty("flowName")
  public BasicInfo setFlowName(final String flowName) {
    this.flowName = flowName;
    return this;
  }

  @JsonProperty("flowIcon")
  public BasicInfo setFlowIcon(final String flowIcon) {
    this.flowIcon = flowIcon;
    return this;
  }

  @JsonProperty("flowIconBackground")
  public BasicInfo setFlowIconBackground(final String flowIconBackground) {
    this.flowIconBackground = flowIconBackground;
    return this;
  }

  @JsonProperty("flowGroup")
  public BasicInfo setFlowGroup(final Integer flowGroup) {
    this.flowGroup = flowGroup;
    return this;
  }

  @JsonProperty("flowRemark")
  public BasicInfo setFlowRemark(final String flowRemark) {
    this.flowRemark = flowRemark;
    return this;
  }

  @JsonProperty("flowCode")
  public BasicInfo setFlowCode(final String flowCode) {
    this.flowCode = flowCode;
    return this;
  }

  @JsonProperty("id")
  public BasicInfo setId(final String id) {
    this.id = id;
    return this;
  }

  public static class Builder{

    /**
     * One instance is created per Builder and handed out by build(), so calling build() twice
     * returns the same object and later builder calls still change it.
     */
    private BasicInfo info = new BasicInfo();

    private Builder(){
    }

    /**
     * A null id is skipped rather than stored, so build() fails with NullPointerException if id()
     * was never given a non-null value.
     */
    public Builder id(final String id){
      if(Objects.nonNull(id)) {
        info.setId(id);
      }
      return this;
    }

    public Builder code(final String flowCode){
      if(Objects.nonNull(flowCode)) {
        info.setFlowCode(flowCode);
      }
      return this;
    }

    /**
     * Unlike the other methods, this stores an empty string for a null remark, so once remark()
     * has been called the remark is never null.
     */
    public Builder remark(final String flowRemark){
      if(Objects.nonNull(flowRemark)) {
        info.setFlowRemark(flowRemark);
      }else{
        info.setFlowRemark("");
      }
      return this;
    }

    /**
     * The group is an Integer; passing null leaves it unset, and build() then throws.
     */
    public Builder group(final Integer flowGroup){
      if(Objects.nonNull(flowGroup)) {
        info.setFlowGroup(flowGroup);
      }
      return this;
    }

    public Builder background(final String flowIconBackground){
      if(Objects.nonNull(flowIconBackground)) {
        info.setFlowIconBackground(flowIconBackground);
      }
      return this;
    }

    public Builder icon(final String flowIcon){
      if(Objects.nonNull(flowIcon)) {
        info.setFlowIcon(flowIcon);
      }
      return this;
    }

    public Builder name(final String flowName){
      if(Objects.nonNull(flowName)) {
        info.setFlowName(flowName);
      }
      return this;
    }

    /**
     * Objects.requireNonNull throws NullPointerException for a missing id, code or group; name,
     * icon, background and an unset remark may stay null.
     */
    public BasicInfo build(){
      Objects.requireNonNull(info.getId());
      Objects.requireNonNull(info.getFlowCode());
      Objects.requireNonNull(info.getFlowGroup());
      return info;
    }
  }
}
