/*
 * Carries the process instance id for a get-back list call.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessTaskGetBackListRequest extends BaseRequest {

	@NotNull(message = "流程实例id不能为空", groups = {
		getBackList.class
	})
	@ChineseDescription("流程实例id")
	private String procInstId;

	/**
	 * The id is required only when validation names this group; the default group leaves it
	 * unchecked.
	 */
	public @interface getBackList {
	}
}
