/*
 * Exposes the /processIns endpoints for running and finished process instances. The two list
 * handlers load the full system user list on every call and convert it to ComboModel entries. They
 * pass those entries, together with the request's name, category and key filters, to the
 * ActivitiOperator. The delete and status handlers pass ids and values straight to the operator.
 * The only shared state is the two injected services, and the handlers can be called in any order.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ComboModel;
import com.telbetia.unit.bpmn.activiti.pojo.FinishProcessInsRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessHistoricInsByIdRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessInsDelByIdsRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessInsUpdateStatusRequest;
import com.telbetia.unit.bpmn.activiti.pojo.RunProcessInsRequest;
import com.telbetia.unit.bpmn.modular.activiti.adapter.SysUserToComboModel;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;
import com.telbetia.unit.system.api.UserServiceApi;
import com.telbetia.unit.system.api.pojo.user.SysUserDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiResource(name = "流程实例相关API")
@Api(tags = "流程实例相关API")
public class ActProcessInsController {

    private final static Logger log = LoggerFactory.getLogger(ActProcessInsController.class);

    /**
     * Used only by the two list handlers, to supply the user list that goes to the operator.
     */
    @Resource
    private UserServiceApi userServiceApi;

    @Resource
    private ActivitiOperator operator;

    /**
     * 运行中的流程实例
     */
    @ApiOperation(value = "运行中的流程实例列表")
    @GetResource(name = "运行中的流程实例列表", path = "/processIns/getRunningProcess")
    public ResponseData getRunningProcess(RunProcessInsRequest request) {
        // The whole user list is fetched on each request, so the work grows with the number of
        // users rather than with the number of instances returned.
        List<SysUserDTO> users = userServiceApi.queryAllUserList(null);
        List<ComboModel> allUser = SysUserToComboModel.convert(users);
        // The converted users go in as the last argument, after the three filters taken unchanged
        // from the query parameters.
        return new SuccessResponseData(operator.getRunningProcess(request.getName(), request.getCategoryId(), request.getKey(), allUser));
    }

    /**
     * 通过id删除运行中的实例
     */
    @ApiOperation(value = "通过id删除运行中的实例")
    @PostResource(name = "通过id删除运行中的实例", path = "/processIns/delInsByIds")
    public ResponseData delInsByIds(@RequestBody @Validated(ProcessInsDelByIdsRequest.delInsByIds.class) ProcessInsDelByIdsRequest request) {
        // The ids arrive as a single string and are passed on unchanged; this handler does no
        // splitting or checking.
        String ids = request.getIds();
        String reason = request.getReason();
        operator.delInsByIds(ids, reason);
        return new SuccessResponseData();
    }

    /**
     * 激活或挂起流程实例
     */
    @ApiOperation(value = "激活或挂起流程实例")
    @PostResource(name = "激活或挂起流程实例", path = "/processIns/updateInsStatus")
    public ResponseData updateStatus(@RequestBody @Validated(ProcessInsUpdateStatusRequest.updateStatus.class) ProcessInsUpdateStatusRequest request) {
        // The status value is passed through as sent, so whether it means activate or suspend is
        // decided by the operator.
        operator.updateStatus(request.getId(), request.getStatus());
        return new SuccessResponseData();
    }

    /**
     * 获取结束的的流程实例
     */
    @ApiOperation(value = "获取结束的的流程实例")
    @GetResource(name = "获取结束的的流程实例", path = "/processIns/getFinishedProcess")
    public ResponseData getFinishedProcess(FinishProcessInsRequest request) {
        List<SysUserDTO> users = userServiceApi.queryAllUserList(null);
        List<ComboModel> allUser = SysUserToComboModel.convert(users);
        // The start and end dates are handed over exactly as given in the request, with no
        // defaulting or parsing here.
        return new SuccessResponseData(operator.getFinishedProcess(request.getName(), request.getCategoryId(), request.getKey(), request.getStartDate(), request.getEndDate(), allUser));
    }

    /**
     * 通过id删除已结束的实例
     */
    @ApiOperation(value = "通过id删除已结束的实例")
    @PostResource(name = "通过id删除已结束的实例", path = "/processIns/delHistoricInsByIds")
    public ResponseData delHistoricInsByIds(@RequestBody @Validated(ProcessHistoricInsByIdRequest.delHistoricInsByIds.class) ProcessHistoricInsByIdRequest request) {
        // Unlike delInsByIds, this handler sends no reason, only the ids string from the request.
        operator.delHistoricInsByIds(request.getIds());
        return new SuccessResponseData();
    }

}
