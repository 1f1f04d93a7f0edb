/*
 * Request for the nodes of a process definition by id.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取流程节点
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessDefGetNodeRequest extends BaseRequest {

    /**
     * Checked only in the getProcessNodeById group.
     */
    @NotNull(message = "流程定义id不能为空", groups = getProcessNodeById.class)
    private String id;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface getProcessNodeById {
    }
}
