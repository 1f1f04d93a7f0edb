/*
 * REST endpoints for listing, approving, rejecting, delegating and tracing workflow tasks, each
 * reading a request object and handing the work to the injected ActivitiOperator, with results
 * wrapped in SuccessResponseData. Handlers that act on behalf of someone first read the current
 * LoginUser from LoginContext and convert it with LoginUserToBpmnUser, so the operator receives a
 * BpmnUser rather than the auth type. doneList differs: it passes the raw LoginUser plus the full
 * user list as ComboModel entries. backToTask picks one of two paths, ActUtil or the operator,
 * depending on whether the process definition contains a gateway. The controller keeps no mutable
 * state beyond its two injected services.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ComboModel;
import com.telbetia.unit.bpmn.activiti.pojo.HistoricTaskResponse;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskBackStarterRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskBackToTaskRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskDelegateRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskDeleteHistoricRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskDoneListQueryRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskGetBackListRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskHistoricRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskPassRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskResponse;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskToDoListRequest;
import com.telbetia.unit.bpmn.activiti.util.ActUtil;
import com.telbetia.unit.bpmn.api.pojo.BpmnUser;
import com.telbetia.unit.bpmn.modular.activiti.adapter.LoginUserToBpmnUser;
import com.telbetia.unit.bpmn.modular.activiti.adapter.SysUserToComboModel;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;
import com.telbetia.unit.system.api.UserServiceApi;
import com.telbetia.unit.system.api.pojo.user.SysUserDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程任务相关API
 */
@RestController
@ApiResource(name = "流程任务相关API")
@Api(tags = "流程任务相关API")
public class ActTaskController {

    private static final Logger log = LoggerFactory.getLogger(ActTaskController.class);

    /**
     * Used only by doneList, to load the user list that is converted into combo entries.
     */
    @Resource
    private UserServiceApi userServiceApi;

    /**
     * Every handler delegates to this operator, except the gateway branch of backToTask, which
     * calls ActUtil directly.
     */
    @Resource
    private ActivitiOperator operator;


    @ApiOperation("代办列表")
    @GetResource(name = "代办列表", path = "/processTask/todoList")
    public ResponseData todoList(ProcessTaskToDoListRequest request) {
        // The login user comes from the request-scoped context, so these handlers depend on an
        // authenticated session being present.
        LoginUser loginUser = LoginContext.me().getLoginUser();
        BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
        // Paging values are passed to the operator unchanged, and it returns the PageResult that
        // becomes the response data.
        int pageNo = request.getPageNo();
        int pageSize = request.getPageSize();
        PageResult<ProcessTaskResponse> processTaskResponses = operator.todoList(request.getName(), request.getCategoryId(), request.getPriority(), bpmnUser,
                request.getCreateTimeBegin(), request.getCreateTimeEnd(), pageNo, pageSize);
        return new SuccessResponseData(processTaskResponses);
    }

    @ApiOperation("获取可返回的节点")
    @GetResource(name = "获取可返回的节点", path = "/processTask/getBackList")
    public ResponseData getBackList(@Validated(ProcessTaskGetBackListRequest.getBackList.class) ProcessTaskGetBackListRequest request) {
        // The validation group getBackList is applied to the request before this runs, and the
        // operator's result for the process instance id is returned as-is.
        return new SuccessResponseData(operator.getBackList(request.getProcInstId()));
    }

    @ApiOperation("任务节点审批 驳回至发起人")
    @PostResource(name = "任务节点审批 驳回至发起人", path = "/processTask/back")
    public ResponseData back(@RequestBody @Validated(ProcessTaskBackStarterRequest.backStarter.class) ProcessTaskBackStarterRequest request) {
        LoginUser loginUser = LoginContext.me().getLoginUser();
        BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
        // The task id, process instance id, comment and three notification flags (message, SMS,
        // email) are forwarded with the acting user, and the response carries no data.
        operator.back(request.getId(), request.getProcInstId(), request.getComment(), request.getSendMessage(), request.getSendSms(),
                request.getSendEmail(), bpmnUser);
        return new SuccessResponseData();
    }

    @ApiOperation("流程流转历史")
    @GetResource(name = "流程流转历史", path = "/processTask/historicFlow")
    public ResponseData historicFlow(@Validated(ProcessTaskHistoricRequest.taskHisFlow.class) ProcessTaskHistoricRequest request) {
        // Flow history is looked up by the request's id alone, with no user context.
        return new SuccessResponseData(operator.historicFlow(request.getId()));
    }

    @ApiOperation("任务节点审批通过")
    @PostResource(name = "任务节点审批通过", path = "/processTask/pass")
    public ResponseData pass(@RequestBody @Validated(ProcessTaskPassRequest.pass.class) ProcessTaskPassRequest request) {
        LoginUser loginUser = LoginContext.me().getLoginUser();
        BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
        // Assignees and priority are forwarded along with the comment and the notification flags,
        // and the acting user is passed last.
        operator.pass(request.getId(), request.getProcInstId(), request.getAssignees(), request.getPriority(), request.getComment(),
                request.getSendMessage(), request.getSendSms(), request.getSendEmail(), bpmnUser);
        return new SuccessResponseData();
    }

    @ApiOperation("委托他人代办")
    @PostResource(name = "委托他人代办", path = "/processTask/delegate")
    public ResponseData delegate(@RequestBody @Validated(ProcessTaskDelegateRequest.delegate.class) ProcessTaskDelegateRequest request) {
        LoginUser loginUser = LoginContext.me().getLoginUser();
        BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
        // userId is the user the task is handed to, while bpmnUser is the current user doing the
        // delegating.
        operator.delegate(request.getId(), request.getUserId(), request.getProcInstId(), request.getComment(), request.getSendMessage(),
                request.getSendSms(), request.getSendEmail(), bpmnUser);
        return new SuccessResponseData();
    }

    @ApiOperation("任务节点审批驳回至指定历史节点")
    @PostResource(name = "任务节点审批驳回至指定历史节点", path = "/processTask/backToTask")
    public ResponseData backToTask(@RequestBody @Validated(ProcessTaskBackToTaskRequest.backToTask.class) ProcessTaskBackToTaskRequest request) {
        // With a gateway in the definition, the jump goes through ActUtil with only the task id,
        // target key and comment, so assignees, priority, notification flags and the current user
        // are not used on that path.
        if (ActUtil.isContainGateWay(request.getProcDefId())) {
            // The variable map passed to backToAnyActivity is always empty here.
            Map<String, Object> map = new HashMap<>();
            ActUtil.backToAnyActivity(request.getId(), request.getBackTaskKey(), request.getComment(), map);
        } else {
            LoginUser loginUser = LoginContext.me().getLoginUser();
            BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
            operator.backToTask(request.getId(), request.getBackTaskKey(), request.getProcInstId(), request.getProcDefId(),
                    request.getAssignees(), request.getPriority(), request.getComment(), request.getSendMessage(), request.getSendSms(),
                    request.getSendEmail(), bpmnUser);

        }
        return new SuccessResponseData();
    }

    @ApiOperation("已办列表")
    @GetResource(name = "已办列表", path = "/processTask/doneList")
    public ResponseData doneList(ProcessTaskDoneListQueryRequest request) {
        LoginUser loginUser = LoginContext.me().getLoginUser();
        // Called with null on every request, and the resulting list is converted to ComboModel
        // entries before going to the operator.
        List<SysUserDTO> users = userServiceApi.queryAllUserList(null);
        List<ComboModel> allUser = SysUserToComboModel.convert(users);
        int pageNo = request.getPageNo();
        int pageSize = request.getPageSize();
        // Unlike the other handlers, the unconverted LoginUser is passed, together with appId and
        // the combo user list.
        PageResult<HistoricTaskResponse> historicTaskResponses = operator.doneList(request.getName(), request.getCategoryId(), request.getPriority(),
                request.getAppId(), loginUser, allUser, pageNo, pageSize);
        return new SuccessResponseData(historicTaskResponses);
    }

    @ApiOperation("任务节点审批驳回至指定历史节点")
    @PostResource(name = "任务节点审批驳回至指定历史节点", path = "/processTask/deleteHistoric")
    public ResponseData deleteHistoric(@RequestBody @Validated(ProcessTaskDeleteHistoricRequest.deleteHistoric.class) ProcessTaskDeleteHistoricRequest request) {
        // The list of ids from the request is forwarded in one call, and no data is returned.
        operator.deleteHistoric(request.getIds());
        return new SuccessResponseData();
    }


}
