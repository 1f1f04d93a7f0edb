/*
 * Request to delete running process instances, with a required reason.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除运行中实例
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessInsDelByIdsRequest extends BaseRequest {

    /**
     * Both ids and reason must be non-null in the delInsByIds group.
     */
    @NotNull(message = "ids不能为空", groups = delInsByIds.class)
    private String ids;

    @NotNull(message = "删除原因不能为空", groups = delInsByIds.class)
    private String reason;

    /**
     * Marker annotation used as the validation group.
     */
    public @interface delInsByIds {
    }
}
