/*
 * Request for adding, editing, deleting or viewing an entrance that points at a process
 * definition. Which fields are checked depends on the validation group in use.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 入口
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ActEntranceRequest extends BaseRequest {

    /**
     * Must be non-null only when the edit, delete or detail group is validated; the add group does
     * not check it.
     */
    @NotNull(message = "id不能为空", groups = {edit.class, delete.class, detail.class})
    private String id;

    /**
     * Name and processId are required only in the add group.
     */
    @NotBlank(message = "入口名称不能为空", groups = add.class)
    private String name;

    @NotBlank(message = "流程定义id不能为空", groups = add.class)
    private String processId;

    private String categoryId;

    private Integer status;

    private String roles;
}
