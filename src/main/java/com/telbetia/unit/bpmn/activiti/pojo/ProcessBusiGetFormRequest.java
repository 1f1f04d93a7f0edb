/*
 * Request to fetch a business form by its record id and table name.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取业务表单
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiGetFormRequest extends BaseRequest {

    /**
     * Both fields are checked only in the getFormByIdAndName group.
     */
    @NotNull(message = "业务数据主键id值不能为空", groups = getFormByIdAndName.class)
    private String tableId;

    @NotNull(message = "业务数据库表不能为空", groups = getFormByIdAndName.class)
    private String tableName;

    /**
     * Marker annotation used as the validation group for this lookup.
     */
    public @interface getFormByIdAndName {
    }
}
