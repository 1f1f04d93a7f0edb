/*
 * Endpoints for the form settings of process definitions: add, edit, paged query, delete and
 * detail by id. Every method forwards to ActivitiOperator. Write endpoints take a JSON body
 * validated by the matching BaseRequest group and return an empty success response. The two
 * queries run without login or permission requirements and wrap the operator's result.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActFromRequest;
import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工作流表单设置
 *
 */
@RestController
@ApiResource(name = "流程定义表单设置")
@Api(tags = "流程定义表单设置")
public class ActFromController {

    /**
     * Operator shared by every endpoint.
     */
    @Resource
    private ActivitiOperator operator;


    @ApiOperation(value = "流程定义表单设置_添加", notes = "流程定义表单设置_添加")
    @PostResource(name = "流程定义表单设置_添加", path = "/actFrom/addActFrom")
    public ResponseData addActFrom(@RequestBody @Validated(BaseRequest.add.class) ActFromRequest actFromRequest) {
        operator.addActFrom(actFromRequest);
        return new SuccessResponseData();
    }

    @ApiOperation(value = "流程定义表单设置_编辑", notes = "流程定义表单设置_编辑")
    @PostResource(name = "流程定义表单设置_编辑", path = "/actFrom/editActFrom")
    public ResponseData editActFrom(@RequestBody @Validated(BaseRequest.edit.class)  ActFromRequest actFromRequest) {
        operator.editActFrom(actFromRequest);
        return new SuccessResponseData();
    }


    @ApiOperation(value = "流程定义表单设置_分页查询", notes = "流程定义表单设置_分页查询")
    @GetResource(name = "流程定义表单设置_分页查询", path = "/actFrom/getFromPage",requiredPermission = false,requiredLogin = false)
    public ResponseData getFromPage(ActFromRequest actFromRequest) {
        return new SuccessResponseData(  operator.getFromPage(actFromRequest));
    }

    @ApiOperation(value = "流程定义表单设置_删除", notes = "流程定义表单设置_删除")
    @PostResource(name = "流程定义表单设置_删除", path = "/actFrom/delete")
    public ResponseData delete(@RequestBody @Validated(BaseRequest.delete.class) ActFromRequest actFromRequest) {
        operator.editActFrom(actFromRequest);
        return new SuccessResponseData();
    }

    @ApiOperation(value = "流程定义表单设置_查询详情", notes = "流程定义表单设置_查询详情")
    @GetResource(name = "流程定义表单设置_查询详情", path = "/actFrom/detail",requiredPermission = false,requiredLogin = false)
    public ResponseData detail(@RequestParam("id") String id) {
        // Looks up a single form setting by that id.
        return new SuccessResponseData(operator.getActFormById(id));
    }

}
