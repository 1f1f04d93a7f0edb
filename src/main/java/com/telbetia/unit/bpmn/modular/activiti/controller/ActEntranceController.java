/*
 * Entrance management endpoints for add, edit, delete, detail, paged query and full list. Each
 * method passes the request to ActivitiOperator, which does the work. Writes return an empty
 * success response, and reads wrap the operator's result. Write requests arrive as JSON bodies,
 * each checked against the validation group for its operation, while page and list bind query
 * parameters without validation. Detail, page and list turn off the login and permission
 * requirements.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActEntranceRequest;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 入口管理
 *
 */
@RestController
@ApiResource(name = "入口管理")
@Api(tags = "入口管理")
public class ActEntranceController {

    /**
     * Shared workflow operator behind every endpoint.
     */
    @Resource
    private ActivitiOperator operator;


    @ApiOperation(value = "入口管理_增加", notes = "入口管理_增加")
    @PostResource(name = "入口管理_增加", path = "/ActEntrance/add")
    public ResponseData add(@RequestBody @Validated(BaseRequest.add.class) ActEntranceRequest actEntranceRequest) {
        operator.add(actEntranceRequest);
        return new SuccessResponseData();
    }

    @ApiOperation(value = "入口管理_编辑", notes = "入口管理_编辑")
    @PostResource(name = "入口管理_编辑", path = "/ActEntrance/edit")
    public ResponseData edit(@RequestBody @Validated(ActEntranceRequest.edit.class) ActEntranceRequest actEntranceRequest) {
        operator.edit(actEntranceRequest);
        return new SuccessResponseData();
    }

    @ApiOperation(value = "入口管理_删除", notes = "入口管理_删除")
    @PostResource(name = "入口管理_删除", path = "/ActEntrance/delete")
    public ResponseData delete(@RequestBody @Validated(ActEntranceRequest.delete.class) ActEntranceRequest actEntranceRequest) {
        operator.del(actEntranceRequest);
        return new SuccessResponseData();
    }

    @ApiOperation(value = "入口管理_详情", notes = "入口管理_详情")
    @PostResource(name = "入口管理_详情", path = "/ActEntrance/detail",requiredPermission = false,requiredLogin = false)
    public ResponseData detail(@RequestBody @Validated(ActEntranceRequest.detail.class) ActEntranceRequest actEntranceRequest) {
        return new SuccessResponseData(operator.detail(actEntranceRequest));
    }

    @ApiOperation(value = "入口管理分页查询", notes = "入口管理分页查询")
    @GetResource(name = "入口管理分页查询", path = "/ActEntrance/page",requiredPermission = false,requiredLogin = false)
    public ResponseData page(ActEntranceRequest actEntranceRequest) {
        // Returns the operator's paged result.
        return new SuccessResponseData(operator.findPage(actEntranceRequest));
    }

    @ApiOperation(value = "入口管理列表查询", notes = "入口管理列表查询")
    @GetResource(name = "入口管理列表查询", path = "/ActEntrance/list",requiredPermission = false,requiredLogin = false)
    public ResponseData list(ActEntranceRequest actEntranceRequest) {
        // Returns the operator's full result list with no paging.
        return new SuccessResponseData(operator.findList(actEntranceRequest));
    }
}
