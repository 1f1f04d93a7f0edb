/*
 * Request for the first task node of a process definition. An optional condition variable and
 * value and a business record can steer the choice.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import javax.validation.constraints.NotNull;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 获取第一个任务节点
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessDefGetFirstNodeRequest extends BaseRequest {

    /**
     * Checked only in the getFirstNode group.
     */
    @NotNull(message = "流程定义id不能为空", groups = getFirstNode.class)
    private String procDefId;

    /**
     * 条件变量名及值
     */
    private String key;

    /**
     * Pairs with key as the condition variable's value.
     */
    private String value;

    private String tableId;

    private String tableName;

    /**
     * Marker annotation used as the validation group for this lookup.
     */
    public @interface getFirstNode {
    }
}
