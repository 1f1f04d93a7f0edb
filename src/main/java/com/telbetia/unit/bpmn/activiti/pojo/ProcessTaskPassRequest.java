/*
 * Carries the input for passing a process task: the task and instance ids, a comment, the
 * assignees, a priority and three notification flags. All eight fields are checked as non-null,
 * and only when validation runs with the pass group.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessTaskPassRequest extends BaseRequest  {

	@NotNull(message = "任务id不能为空", groups = {
		pass.class
	})
	@ChineseDescription("任务id")
	String id;

	@NotNull(message = "流程实例id不能为空", groups = {
		pass.class
	})
	@ChineseDescription("流程实例id")
	String procInstId;

	@NotNull(message = "流程评论不能为空", groups = {
		pass.class
	})
	@ChineseDescription("流程评论")
	String comment;

	@NotNull(message = "处理人不能为空", groups = {
		pass.class
	})
	@ChineseDescription("处理人")
	String assignees;

	/**
	 * Only presence is validated, so no range limits the priority value.
	 */
	@NotNull(message = "等级不能为空", groups = {
		pass.class
	})
	@ChineseDescription("等级 【普通 紧急 重要】")
	Integer priority;

	@NotNull(message = "是否发送站内消息", groups = {
		pass.class
	})
	@ChineseDescription("站内消息 是-true 否-false")
	Boolean sendMessage;

	@NotNull(message = "是否发送短信通知", groups = {
		pass.class
	})
	@ChineseDescription("短信消息 是-true 否-false")
	Boolean sendSms;

	@NotNull(message = "是否发送邮件通知", groups = {
		pass.class
	})
	@ChineseDescription("邮件通知 是-true 否-false")
	Boolean sendEmail;

	/**
	 * Group marker; validating with the default group skips all of these constraints.
	 */
	public @interface pass {
	}
}
