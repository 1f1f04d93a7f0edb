/*
 * Request for attaching an event listener to a node of a process model, giving the event type, the
 * listener type and the fully qualified class of the listener. Each of the five fields is
 * null-checked only when validation runs with the createEventListener group, so validating with
 * the Default group checks none of them.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * With callSuper set, equals and hashCode compare the BaseRequest fields as well as these five.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CreateEventListenerRequest extends BaseRequest {

    /**
     * 流程模型id
     */
    @NotNull(message = "流程模型id不能为空", groups = createEventListener.class)
    @ChineseDescription("流程模型id")
    private String modelId;

    /**
     * 节点对象id
     */
    @NotNull(message = "节点对象id不能为空", groups = createEventListener.class)
    @ChineseDescription("节点对象id")
    private String nodeId;

    /**
     * 事件类型
     */
    @NotNull(message = "事件类型不能为空", groups = createEventListener.class)
    @ChineseDescription("事件类型")
    private String eventType;

    /**
     * 监听器类型
     */
    @NotNull(message = "监听器类型不能为空", groups = createEventListener.class)
    @ChineseDescription("监听器类型")
    private String listenerType;

    /**
     * 监听类的全路径
     */
    @NotNull(message = "监听类的全路径不能为空", groups = createEventListener.class)
    @ChineseDescription("监听类的全路径 如：com.telbetia.listener.DemoListener")
    private String classUrl;


    /**
     * Serves only as a validation group marker and declares no members.
     */
    public @interface createEventListener {

    }
}
