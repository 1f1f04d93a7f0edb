package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * @description: 驳回至指定节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessTaskBackToTaskRequest extends BaseRequest {

    /**
     * 任务id
     */
    @NotNull(message = "任务id不能为空", groups = backToTask.class)
    @ChineseDescription("任务id")
    String id;

    /**
     * 驳回指定节点key
     */
    @NotNull(message = "驳回指定节点key不能为空", groups = backToTask.class)
    @ChineseDescription("驳回指定节点key")
    String backTaskKey;

    /**
     * 流程实例id
     */
    @NotNull(message = "流程实例id不能为空", groups = backToTask.class)
    @ChineseDescription("流程实例id")
    String procInstId;

    /**
     * 流程定义Id
     */
    @NotNull(message = "流程定义id不能为空", groups = backToTask.class)
    @ChineseDescription("流程定义id")
    String procDefId;

    /**
     * 原节点审批人
     */
    @NotNull(message = "原节点审批人不能为空", groups = backToTask.class)
    @ChineseDescription("原节点审批人")
    String assignees;

    /**
     * 优先级
     */
    @NotNull(message = "优先级不能为空", groups = backToTask.class)
    @ChineseDescription("优先级")
    Integer priority;

    /**
     * 意见评论
     */
    @NotNull(message = "意见评论不能为空", groups = backToTask.class)
    @ChineseDescription("意见评论")
    String comment;

    /**
     * 是否发送站内消息
     */
    @NotNull(message = "是否发送站内消息", groups = backToTask.class)
    @ChineseDescription("站内消息 是-true 否-false")
    Boolean sendMessage;

    /**
     * 是否发送短信通知
     */
    @NotNull(message = "是否发送短信通知", groups = backToTask.class)
    @ChineseDescription("短信消息 是-true 否-false")
    Boolean sendSms;

    /**
     * 是否发送邮件通知
     */
    @NotNull(message = "是否发送邮件通知", groups = backToTask.class)
    @ChineseDescription("邮件通知 是-true 否-false")
    Boolean sendEmail;

	/**
	 * 服务编辑分组
	 */

	public @interface backToTask {};

}
