/*
 * Request for adding, editing or deleting a workflow form, with checks that depend on the
 * validation group.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程表单
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ActFromRequest extends BaseRequest {

    /**
     * Checked only in the edit and delete groups.
     */
    @NotNull(message = "id不能为空", groups = {edit.class, delete.class})
    private String id;

    /**
     * Form name is required only when adding.
     */
    @NotBlank(message = "表单名称不能为空", groups = add.class)
    private String formName;

    private String formContent;

    /**
     * 删除时传Y
     */
    @NotBlank(message = "删除标记不能为空", groups = delete.class)
    private String delFlag;
}
