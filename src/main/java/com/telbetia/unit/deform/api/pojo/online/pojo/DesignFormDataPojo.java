/*
 * Carries a dynamic-form request against a named business table; the nested marker annotations and
 * BaseRequest's delete groups serve as validation groups, so each operation requires only its own
 * fields.
 */
package com.telbetia.unit.deform.api.pojo.online.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;

import java.util.Map;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 动态表单数据请求参数
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class DesignFormDataPojo extends BaseRequest {

    @NotNull(message = "业务数据库表不能为空", groups = {addFormData.class, editFormData.class, queryList.class
            , BaseRequest.delete.class, BaseRequest.batchDelete.class})
    @ChineseDescription(value = "业务数据库表")
    private String tableName;

    @NotNull(message = "业务数据库表字段值不能为空", groups = {addFormData.class, editFormData.class})
    @ChineseDescription(value = "业务数据库表字段值")
    private Map<String, Object> formDataMap;

    /**
     * Required on edit and single delete to locate the row, but not on add.
     */
    @NotNull(message = "业务数据主键id值不能为空", groups = {editFormData.class, BaseRequest.delete.class})
    @ChineseDescription(value = "业务数据主键id值")
    private String tableId;

    @NotNull(message = "业务数据库表字段不能为空", groups = {addFormData.class, editFormData.class})
    @ChineseDescription(value = "业务数据库表字段")
    private String filedNames;

    /**
     * Required only for batch delete, which uses this instead of tableId.
     */
    @NotNull(message = "业务数据库表字段不能为空", groups = {BaseRequest.batchDelete.class})
    @ChineseDescription(value = "业务数据库表字段")
    private String ids;

    /**
     * Has no constraint, so it is optional in every group.
     */
    private String superQuery;

    /**
     *  列表查询参数
     */
    public @interface queryList {}

    /**
     *  新增参数
     */
    public @interface addFormData {}

    /**
     *  修改参数
     */
    public @interface editFormData {}


}
