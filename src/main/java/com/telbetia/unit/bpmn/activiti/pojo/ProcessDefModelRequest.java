/*
 * Request to turn a deployed process definition back into an editable model.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程定义转模型
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessDefModelRequest extends BaseRequest {

    /**
     * Checked only in the convertToModelById group.
     */
    @NotNull(message = "流程定义id不能为空", groups = convertToModelById.class)
    private String id;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface convertToModelById {
    }
}
