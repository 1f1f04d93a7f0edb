/*
 * Endpoints for field-level form permissions on workflow nodes. Add and modify both send the
 * request to the same operator save method and differ only in validation group, so any difference
 * between insert and update rests with the operator. The lookup endpoint returns the form fields
 * that carry permissions for a given process, task and form code.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiZNodeAuthRequest;
import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工作流表单字段权限相关API
 *
 */
@RestController
@ApiResource(name = "工作流表单字段权限相关API")
@Api(tags = "工作流表单字段权限API")
public class ActFormColAuthController {

    private static final Logger log = LoggerFactory.getLogger(ActFormColAuthController.class);

    /**
     * Operator shared by all three endpoints.
     */
    @Resource
    private ActivitiOperator operator;

    @ApiOperation("新增工作流节点表单字段权限")
    @PostResource(name = "新增工作流节点表单字段权限", path = "/processNodeAuth/add")
    public ResponseData add(@RequestBody @Validated(BaseRequest.add.class) ActivitiZNodeAuthRequest request) {
        operator.saveActZNodeAuth(request);
        return new SuccessResponseData();
    }

    @ApiOperation("根据表单的编码和流程定义id和流程任务id查询表单中都有哪些授权字段")
    @GetResource(name = "根据表单的编码和流程定义id和流程任务id查询表单中都有哪些授权字段", path = "/processNodeAuth/fetchActFormColByTaskId")
    public ResponseData fetchActFormColByTaskId(@Validated(ActivitiZNodeAuthRequest.checkProcessIdAndTaskIdIsNull.class) ActivitiZNodeAuthRequest request) {
        // Passes three values in this order: process id, task id and form business code.
        return new SuccessResponseData(operator.fetchActFormColByTaskId(request.getProcessId(), request.getTaskId(), request.getFormBizCode()));
    }

    @ApiOperation("编辑工作流节点表单字段权限")
    @PostResource(name = "编辑工作流节点表单字段权限", path = "/processNodeAuth/modify")
    public ResponseData update(@RequestBody @Validated(BaseRequest.edit.class) ActivitiZNodeAuthRequest request) {
        // Makes the same save call as add, and only the edit validation group differs.
        operator.saveActZNodeAuth(request);
        return new SuccessResponseData();
    }
}
