/*
 * REST endpoints for the button permissions of process definitions. Both methods hand the request
 * straight to the shared ActivitiOperator and wrap the outcome in a success response.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActButtonRequest;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiResource(name = "流程定义设置按钮权限")
@Api(tags = "流程定义设置按钮权限")
public class ActButtonController {

	/**
	 * Workflow operator that stores and looks up the button settings.
	 */
	@Resource
	private ActivitiOperator operator;

	/*添加按钮权限*/
	@PostResource(name = "按钮权限_增加", path = "/button/add")
	public ResponseData add(@RequestBody ActButtonRequest actButtonRequest) {
		// The response carries no data, only success.
		operator.addButton(actButtonRequest);
		return new SuccessResponseData();
	}

	@ApiOperation(value = "按钮权限_查询", notes = "按钮权限_查询")
	@GetResource(name = "按钮权限_查询", path = "/button/list",requiredPermission = false,requiredLogin = false)
	public ResponseData list(ActButtonRequest actButtonRequest) {
		// Request fields bind from query parameters, not from a JSON body.
		return new SuccessResponseData(operator.selectButton(actButtonRequest));
	}

}
