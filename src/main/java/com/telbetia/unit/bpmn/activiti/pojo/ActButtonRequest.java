/*
 * Carries a process definition id, a node id and a JSON array of buttons, with Lombok @Data
 * generating accessors and the nested annotations naming the validation groups under which both
 * ids must be non-null.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.alibaba.fastjson.JSONArray;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * @Description: 节点可视化配置，按钮可视化
 */
@Data
public class ActButtonRequest {

    /**
     * 流程定义id
     */
    @NotNull(message = "流程定义id不能为空", groups = {add.class, edit.class, getNodeButton.class})
    private String procDefId;

    /**
     * 节点配置id
     */
    @NotNull(message = "节点Id不能为空", groups = {add.class, edit.class, getNodeButton.class})
    private String nodeId;

    /**
     * Has no constraint, so it may be null under every validation group.
     */
    private JSONArray buttonArry;

    public @interface add {
    }

    public @interface edit {
    }

    public @interface getNodeButton {
    }
}
