/*
 * Request to delete historical tasks given as an id string.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除历史任务
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessTaskDeleteHistoricRequest extends BaseRequest {

    /**
     * Checked only in the deleteHistoric group.
     */
    @NotNull(message = "ids不能为空", groups = deleteHistoric.class)
    private String ids;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface deleteHistoric {
    }
}
