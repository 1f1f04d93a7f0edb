/*
 * Holds the settings of a non-condition node: title, approvers, roles, assignee type, form-field
 * and button controls, and an expression. The nested Builder creates one instance up front, and
 * each of its methods writes a field only for a non-null, non-empty argument. build() returns that
 * instance without checks, and the single-item overloads wrap their argument in a one-element list
 * through ListUtil.of.
 */
package com.telbetia.unit.bpmn.designer.model;

import cn.hutool.core.collection.ListUtil;

import java.util.List;
import java.util.Objects;

/**
 * 审批 抄送 填写
 */
public class ChildProperties {

  private String title;

  /**
   * 审批人 treeselect
   */
  private List<TreeSelectModel> approvers;

  /**
   * 审批角色 treeselect
   */
  private List<TreeSelectModel> approverRoles;

  /**
   * 审批类型
   */
  private String assigneeType;

  /**
   * 允许发起人自选审批人
   */
  private String optionalMultiUser;

  /**
   * 表单字段权限
   */
  private List<FormColControl> formColControls;

  /**
   * 审批按钮权限
   */
  private List<BtnControl> btnControls;

  /**
   * Only the plain setter writes this field; the Builder has no method for it.
   */
  private String expression;

  public static Builder builder(){
    return new Builder();
  }

  public String getTitle() {
    return title;
  }

  public List<TreeSelectModel> getApprovers() {
    return approvers;
  }

  public List<TreeSelectModel> getApproverRoles() {
    return approverRoles;
  }

  public String getAssigneeType() {
    return assigneeType;
  }

  public String getOptionalMultiUser() {
    return optionalMultiUser;
  }

  public String getExpression() {
    return expression;
  }

  public List<FormColControl> getFormColControls() {
    return formColControls;
  }

  public List<BtnControl> getBtnControls() {
    return btnControls;
  }

  public ChildProperties setTitle(final String title) {
    this.title = title;
    return this;
  }

  public ChildProperties setApprovers(final List<TreeSelectModel> approvers) {
    this.approvers = approvers;
    return this;
  }

  public ChildProperties setApproverRoles(final List<TreeSelectModel> approverRoles) {
    this.approverRoles = approverRoles;
    return this;
  }

  public ChildProperties setAssigneeType(final String assigneeType) {
    this.assigneeType = assigneeType;
    return this;
  }

  public ChildProperties setOptionalMultiUser(final String optionalMultiUser) {
    this.optionalMultiUser = optionalMultiUser;
    return this;
  }

  public ChildProperties setExpression(final String expression) {
    this.expression = expression;
    return this;
  }

  public ChildProperties setFormColControls(final List<FormColControl> formColControls) {
    this.formColControls = formColControls;
    return this;
  }

  public ChildProperties setBtnControls(final List<BtnControl> btnControls) {
    this.btnControls = btnControls;
    return this;
  }

  public static class Builder {

    /**
     * Created in the constructor and returned by build(), so a Builder always hands back the same
     * object, and later calls on the Builder keep changing it.
     */
    private ChildProperties properties;

    private Builder(){
      properties = new ChildProperties();
    }

    /**
     * title, assigneeType and optionalMultiUser ignore null, so passing null cannot clear a value
     * set earlier.
     */
    public Builder title(final String title){
      if(Objects.nonNull(title)){
        properties.setTitle(title);
      }
      return this;
    };

    public Builder assigneeType(final String assigneeType){
      if(Objects.nonNull(assigneeType)){
        properties.setAssigneeType(assigneeType);
      }
      return this;
    };

    public Builder optionalMultiUser(final String optionalMultiUser){
      if(Objects.nonNull(optionalMultiUser)){
        properties.setOptionalMultiUser(optionalMultiUser);
      }
      return this;
    };

    /**
     * A null or empty list leaves the field untouched, so approvers(a) followed by
     * approvers(emptyList) still holds [a], and a fresh builder leaves it null.
     */
    public Builder approvers(final List<TreeSelectModel> approvers){
      if(Objects.nonNull(approvers) && approvers.size() > 0){
        properties.setApprovers(approvers);
      }
      return this;
    };

    /**
     * Replaces any list set earlier, so approvers(listOfTwo) followed by approvers(x) leaves only
     * x.
     */
    public Builder approvers(final TreeSelectModel approver){
      if(Objects.nonNull(approver)){
        properties.setApprovers(ListUtil.of(approver));
      }
      return this;
    };

    /**
     * Follows the same rule as approvers: null or empty input keeps the current roles.
     */
    public Builder roles(final List<TreeSelectModel> approverRoles){
      if(Objects.nonNull(approverRoles) && approverRoles.size() > 0){
        properties.setApproverRoles(approverRoles);
      }
      return this;
    };

    public Builder roles(final TreeSelectModel approverRole){
      if(Objects.nonNull(approverRole)){
        properties.setApproverRoles(ListUtil.of(approverRole));
      }
      return this;
    };

    /**
     * Null or empty input keeps the current column controls; a later call with items replaces the
     * whole list rather than adding to it.
     */
    public Builder columns(final List<FormColControl> formColControls){
      if(Objects.nonNull(formColControls) && formColControls.size() > 0){
        properties.setFormColControls(formColControls);
      }
      return this;
    }

    public Builder columns(final FormColControl formColControl){
      if(Objects.nonNull(formColControl)){
        properties.setFormColControls(ListUtil.of(formColControl));
      }
      return this;
    }

    /**
     * Applies the same skip-or-replace rule to button controls.
     */
    public Builder btns(final List<BtnControl> btnControls){
      if(Objects.nonNull(btnControls) && btnControls.size() > 0){
        properties.setBtnControls(btnControls);
      }
      return this;
    }

    public Builder btns(final BtnControl btnControl){
      if(Objects.nonNull(btnControl)){
        properties.setBtnControls(ListUtil.of(btnControl));
      }
      return this;
    }

    /**
     * No field is required, so a builder that received no calls yields an instance with every
     * field null.
     */
    public ChildProperties build(){
      return properties;
    }
  }
}
