/*
 * Carries the input for editing a process's business form or only its form data, with Bean
 * Validation groups selecting which fields must be non-null. Validating with editForm requires
 * every field, while editFormData requires only tableName, formDataMap and filedNames. Every
 * constraint names a group, so validating with the default group checks none of them.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * callSuper = true makes equality and hash codes include the BaseRequest state as well as the
 * fields declared here.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiEditFormRequest extends BaseRequest {


    /**
     * 编辑表单和表单数据校验组
     */
    public @interface editForm{}
    /**
     * Marker type used only as a validation group; a field listed under both groups is checked
     * whichever group the caller selects.
     */
    public @interface editFormData{}
    @NotNull(message = "流程定义id不能为空", groups = editForm.class)
    @ChineseDescription("流程定义id")
    private String procDefId;

    @NotNull(message = "流程定义标题不能为空",groups = editForm.class)
    @ChineseDescription("流程定义标题")
    private String procDeTitle;
    /**
     * 业务表表名
     */
    @NotNull(message = "业务数据库表不能为空",groups = {editForm.class,editFormData.class})
    @ChineseDescription("业务数据库表")
    private String tableName;
    /**
     * 应用id
     */
    @NotNull(message = "应用id不能为空",groups = editForm.class)
    @ChineseDescription("应用id")
    private String appId;

    /**
     * 业务数据库字段映射值
      */
    @NotNull(message = "业务数据库表字段值不能为空",groups = {editForm.class,editFormData.class})
    @ChineseDescription("业务数据库表字段值")
    private Map<String,Object> formDataMap;

    /**
     * 业务表主键值
     */
    @NotNull(message = "业务数据主键id值不能为空",groups = editForm.class)
    @ChineseDescription("业务数据主键id值")
    private String  tableId;

    /**
     * 业务数据库表字段
     */
    @ChineseDescription("业务数据库表字段")
    @NotNull(message = "业务数据库表字段不能为空"
            ,groups = {editForm.class,editFormData.class})
    private String filedNames;

}
