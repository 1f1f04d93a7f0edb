/*
 * Request carrying what is needed to save a process business draft: the process definition and its
 * title, the business table and its field names, the application, the field-to-value map and the
 * form type. Every field is null-checked only under the addDraft group, so the Default group
 * enforces none of them. NotNull rejects only null, so empty strings and an empty map still pass.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Map;

import javax.validation.constraints.NotNull;

/**
 * 流程业务数据请求数据对象
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiAddDraftRequest extends BaseRequest {

    /**
     * 流程定义ID
     */
    @NotNull(message = "流程定义id不能为空",groups = addDraft.class)
    @ChineseDescription("流程定义id")
    private String procDefId;

    /**
     * 流程定义标题
     */
    @NotNull(message = "流程定义标题不能为空",groups = addDraft.class)
    @ChineseDescription("流程定义标题")
    private String procDeTitle;

    /**
     * 业务表
     */
    @NotNull(message = "业务数据库表不能为空",groups = addDraft.class)
    @ChineseDescription("业务数据库表")
    private String tableName;

    /**
     * 应用ID
     */
    @NotNull(message = "应用id不能为空",groups = addDraft.class)
    @ChineseDescription("应用id")
    private String appId;

    /**
     * field
     */
    @NotNull(message = "业务数据库表字段不能为空",groups = addDraft.class)
    @ChineseDescription("业务数据库表字段")
    private String filedNames;

    /**
     * key value
     */
    @NotNull(message = "业务数据库表字段值不能为空",groups = addDraft.class)
    @ChineseDescription("业务数据库表字段值")
    private Map<String,Object> formDataMap;

    /**
     * 表单类型
     */
    @NotNull(message = "表单类型不能为空",groups = addDraft.class)
    @ChineseDescription("1、手动表单，2、表单设计器表单")
    private Integer type;

    /**
     * Group marker that selects the null checks above; it declares no members.
     */
    public @interface addDraft {

    }
}
