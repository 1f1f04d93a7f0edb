/*
 * Request to delete ended process instances given as an id string.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除已结束实例
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessHistoricInsByIdRequest extends BaseRequest {

    /**
     * Checked only in the delHistoricInsByIds group; an empty string still passes.
     */
    @NotNull(message = "ids不能为空", groups = delHistoricInsByIds.class)
    private String ids;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface delHistoricInsByIds {
    }
}
