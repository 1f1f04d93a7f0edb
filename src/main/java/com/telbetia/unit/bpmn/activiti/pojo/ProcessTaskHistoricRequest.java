/*
 * Request for the flow history of one process instance.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程流转历史
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessTaskHistoricRequest extends BaseRequest {

    /**
     * 流程实例id
     */
    @NotNull(message = "流程实例id不能为空", groups = taskHisFlow.class)
    private String id;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface taskHisFlow {
    }
}
