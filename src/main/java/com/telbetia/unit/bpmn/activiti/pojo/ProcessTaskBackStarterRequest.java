package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * 驳回发起节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessTaskBackStarterRequest extends BaseRequest {


	/**
	 * 任务id
	 */
	@NotNull(message = "任务id不能为空", groups = backStarter.class)
	@ChineseDescription("任务id")
	String id;

	/**
	 * 流程实例ID
	 */
	@NotNull(message = "流程实例id不能为空", groups = backStarter.class)
	@ChineseDescription("流程实例id")
	String procInstId;

	/**
	 * 意见评论
	 */
	@NotNull(message = "流程评论不能为空", groups = backStarter.class)
	@ChineseDescription("流程评论")
	String comment;

	/**
	 * 是否发送站内消息
	 */
	@NotNull(message = "是否发送站内消息", groups = backStarter.class)
	@ChineseDescription("站内消息 是-true 否-false")
	Boolean sendMessage;

	/**
	 * 是否发送短信通知
	 */
	@NotNull(message = "是否发送短信通知", groups = backStarter.class)
	@ChineseDescription("短信消息 是-true 否-false")
	Boolean sendSms;

	/**
	 * 是否发送邮件通知
	 */
	@NotNull(message = "是否发送邮件通知", groups = backStarter.class)
	@ChineseDescription("邮件通知 是-true 否-false")
	Boolean sendEmail;

	/**
	 * 服务编辑分组
	 */

	public @interface backStarter {};

}
