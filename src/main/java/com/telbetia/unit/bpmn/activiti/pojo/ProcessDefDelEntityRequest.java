/*
 * Request to delete process definitions given as comma-separated ids.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除流程定义
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessDefDelEntityRequest extends BaseRequest {

    /**
     * 流程定义id，逗号分隔
     */
    @NotNull(message = "ids不能为空", groups = delActDefEntityById.class)
    private String ids;

    /**
     * Marker annotation used as the validation group for this delete.
     */
    public @interface delActDefEntityById {
    }
}
