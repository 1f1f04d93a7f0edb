/*
 * Request describing a form rule bound to one task node of a process definition, with its code,
 * name, type, status, form type, form code and a form-designer JSON key. Bean Validation groups
 * decide which null checks run: processId and taskId are checked in the add, edit and
 * checkProcessIdAndTaskIdIsNull groups, formBizCode only in add and edit, and the other
 * constrained fields only in the Default group. Lombok generates the accessors, and equals and
 * hashCode also take in the BaseRequest fields.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.alibaba.fastjson.JSONArray;
import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * 节点字段属性相关
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ActivitiZNodeAuthRequest extends BaseRequest {

    /**主键ID*/
    private String id;

    /**流程定义id*/
    @NotNull(message = "流程定义id不能为空", groups = {add.class, edit.class, checkProcessIdAndTaskIdIsNull.class})
    @ChineseDescription("流程定义id")
    private String processId;

    /**流程任务节点id*/
    @NotNull(message = "流程任务节点id不能为空", groups = {add.class, edit.class,checkProcessIdAndTaskIdIsNull.class})
    @ChineseDescription("流程任务节点id")
    private String taskId;

    /**
     * 规则编码
     */
    @NotNull(message = "规则编码不能为空")
    @ChineseDescription("规则编码")
    private String ruleCode;

    /**
     * 规则名称
     */
    @NotNull(message = "规则名称不能为空")
    @ChineseDescription("规则名称")
    private String ruleName;

    /**
     * 规则类型
     */
    @NotNull(message = "流程定义id不能为空")
    @ChineseDescription("流程定义id")
    private String ruleType;

    /**
     * 状态(0无效,1有效)
     */
    @NotNull(message = "状态不能为空")
    @ChineseDescription("状态(0无效1有效)")
    private String status;

    /**
     * 表单类型 1-代表编码方式  2-表单设计器方式
     */
    @NotNull(message = "表单类型不能为空")
    @ChineseDescription("表单类型 1-代表编码方式  2-表单设计器方式")
    private String formType;

    /**
     * 表单编码
     */
    @NotNull(message = "表单编码不能为空",groups = {add.class, edit.class})
    @ChineseDescription("表单编码")
    private String formBizCode;

    /**
     * 表单设计器中JSON中的KEY
     */
    @NotNull(message = "表单设计器中JSON中的KEY不能为空")
    @ChineseDescription("表单设计器中JSON中的KEY")
    private String desformComKey;

    /**
     * Has no constraint, so it may be null under any validation group; it holds form entries as a
     * fastjson array.
     */
    private JSONArray formArray;

    /**
     * 校验分组：流程定义id与流程任务节点id
     *
     */
    public @interface checkProcessIdAndTaskIdIsNull {
    }
}
