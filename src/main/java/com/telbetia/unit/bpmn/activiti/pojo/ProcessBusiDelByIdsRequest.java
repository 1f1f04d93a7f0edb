/*
 * Request to delete draft business records, given as one comma-separated id string.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 删除草稿
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiDelByIdsRequest extends BaseRequest {

    /**
     * 流程业务id，逗号分隔
     */
    @NotNull(message = "ids不能为空", groups = delByIds.class)
    private String ids;

    /**
     * Marker annotation used as the validation group for this delete.
     */
    public @interface delByIds {
    }
}
