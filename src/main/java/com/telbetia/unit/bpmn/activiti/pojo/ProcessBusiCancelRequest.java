/*
 * Request to withdraw a submitted application, identified by business id and process instance id.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 撤回申请
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiCancelRequest extends BaseRequest {

    /**
     * Both ids are checked only when the actCancel group is validated.
     */
    @NotNull(message = "流程业务id不能为空", groups = actCancel.class)
    private String id;

    @NotNull(message = "流程实例id不能为空", groups = actCancel.class)
    private String procInstId;

    private String reason;

    /**
     * Marker annotation that serves as the validation group for withdrawing.
     */
    public @interface actCancel {
    }
}
