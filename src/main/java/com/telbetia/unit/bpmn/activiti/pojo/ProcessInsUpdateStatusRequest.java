/*
 * Request to activate or suspend one running process instance.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 激活或挂起流程实例
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessInsUpdateStatusRequest extends BaseRequest {

    @NotNull(message = "流程实例id不能为空", groups = updateStatus.class)
    private String id;

    /**
     * 1激活 0挂起
     */
    @NotNull(message = "状态不能为空", groups = updateStatus.class)
    private Integer status;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface updateStatus {
    }
}
