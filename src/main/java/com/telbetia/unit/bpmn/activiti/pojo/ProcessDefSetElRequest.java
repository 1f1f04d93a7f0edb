package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * 流程定义设置表达式请求
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProcessDefSetElRequest extends BaseRequest {

	/**
	 * 流程定义id
	 */
	@ChineseDescription("流程定义id")
	private String processDefId;

	/**
	 * 模型id
	 */
	@NotNull(message = "流程模型id不能为空", groups = checkEl.class)
	@ChineseDescription("流程模型id")
	private String modelId;

	/**
	 * 节点id
	 */
	@NotNull(message = "节点对象id不能为空", groups = checkEl.class)
	@ChineseDescription("节点对象id")
	private String nodeId;

	/**
	 * 流程节点参数表
	 */
	@NotNull(message = "EL表达式不能为空", groups = checkEl.class)
	@ChineseDescription("EL表达式 如：${days>3}")
	private List<ActiviExpressionRequest> requests;

	/**
	 * 分组
	 */
	public @interface checkEl {};

}
