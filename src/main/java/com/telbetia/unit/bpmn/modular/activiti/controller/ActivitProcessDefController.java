/*
 * Maps process-definition HTTP endpoints onto the injected ActivitiOperator, and for two
 * model-editing endpoints onto static ActUtil helpers. Each handler pulls values from a request
 * body, query parameters or a bound object, forwards them unchanged, and turns the outcome into
 * SuccessResponseData or ErrorResponseData. Handlers report failure in one of three ways: the
 * operator returns false, a caught exception is mapped to a fixed message, or the exception is not
 * caught and propagates. The only shared state is the injected operator, and no handler relies on
 * another being called first.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZProcess;
import com.telbetia.unit.bpmn.activiti.exception.BpmnActivitiException;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviExpressionRequest;
import com.telbetia.unit.bpmn.activiti.pojo.CreateEventListenerRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefActOrSuspendRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefDelEntityRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefEditEntityRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefEditNodeUserRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefGetFirstNodeRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefGetNodeRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefModelRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessDefSetElRequest;
import com.telbetia.unit.bpmn.activiti.util.ActUtil;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 流程定义相关API
 *
 * @FileName ActivitProcessDefController
 * @Description 流程定义相关API
 */
@RestController
@ApiResource(name = "流程定义相关API")
@Api(tags = "流程定义相关API")
public class ActivitProcessDefController {

    private static final Logger log = LoggerFactory.getLogger(ActivitProcessDefController.class);

    /**
     * Used by every handler except setEl and createEventListener, which call ActUtil directly.
     */
    @Resource
    private ActivitiOperator operator;

    /**
     * 流程定义列表
     */
    @ApiOperation("流程定义列表")
    @GetResource(name = "流程定义列表", path = "/processDef/listData")
    public ResponseData listData(HttpServletRequest request) {
        // A missing filter parameter becomes an empty string rather than null, so the map always
        // carries all five filter keys even when the client sends none.
        String lcmc = StrUtil.nullToDefault(request.getParameter("lcmc"), "");
        String lckey = StrUtil.nullToDefault(request.getParameter("lckey"), "");
        String zx = StrUtil.nullToDefault(request.getParameter("zx"), "");
        String status = StrUtil.nullToDefault(request.getParameter("status"), "");
        // The application id comes from the App-Id request header, not from the query string like
        // the other filters.
        String appId = StrUtil.nullToDefault(request.getHeader("App-Id"), "");
        // Paging defaults to page 1 with 20 rows, so a request without pageNo or pageSize yields
        // pageNo=1 and pageSize=20.
        String pageNo = StrUtil.nullToDefault(request.getParameter("pageNo"), "1");
        String pageSize = StrUtil.nullToDefault(request.getParameter("pageSize"), "20");
        Map<String, Object> params = new HashMap<>();
        params.put("lcmc", lcmc);
        params.put("lckey", lckey);
        params.put("zx", zx);
        params.put("status", status);
        params.put("appId", appId);
        // A non-numeric pageNo or pageSize makes parseInt throw NumberFormatException here, before
        // the operator is called, and nothing in this method catches it.
        params.put("pageNo", Integer.parseInt(pageNo));
        params.put("pageSize", Integer.parseInt(pageSize));
        return new SuccessResponseData(operator.listData(params));
    }

    /**
     * 激活或挂起流程定义
     */
    @ApiOperation("激活或挂起流程定义")
    @PostResource(name = "激活或挂起流程定义", path = "/processDef/updateStatus")
    public ResponseData updateStatus(@RequestBody @Validated(ProcessDefActOrSuspendRequest.actOrSusStatus.class) ProcessDefActOrSuspendRequest request) {
        // The body has already passed the actOrSusStatus validation group, and status is forwarded
        // unchanged, so how each value is interpreted is decided inside activateOrSuspend.
        String id = request.getId();
        Integer status = request.getStatus();
        try {
            operator.activateOrSuspend(id, status);
            return new SuccessResponseData();
        } catch (BpmnActivitiException e) {
            e.printStackTrace();
            return new ErrorResponseData("holly-d-bpmn", "未设置关联表单，点击编辑设置。");
        }
    }

    /**
     * 通过id删除流程定义
     */
    @ApiOperation("通过id删除流程定义")
    @PostResource(name = "通过id删除流程定义", path = "/processDef/delByIds")
    public ResponseData delByIds(@RequestBody @Validated(ProcessDefDelEntityRequest.delActDefEntityById.class) ProcessDefDelEntityRequest request) {
        // The ids arrive as one string and are forwarded as is; this handler does not split or
        // check them.
        String ids = request.getIds();
        boolean deleted = operator.delByIds(ids);
        // A false result gets one message covering both cases it names: the process already has
        // started applications, or the data was already deleted.
        if (deleted) {
            return new SuccessResponseData();
        } else {
            return new ErrorResponseData("holly-d-bpmn", "包含已发起申请的流程，无法删除或该数据已删除！");
        }
    }

    @ApiOperation("流程定义转化为流程模型")
    @PostResource(name = "流程定义转化为流程模型", path = "/processDef/convertToModel")
    public ResponseData convertToModel(@RequestBody @Validated(ProcessDefModelRequest.convertToModelById.class) ProcessDefModelRequest request) {
        // Catching Exception includes runtime exceptions, so any failure during conversion becomes
        // the same generic error response.
        try {
            String id = request.getId();
            operator.convertToModel(id);
            return new SuccessResponseData();
        } catch (Exception e) {
            e.printStackTrace();
            return new ErrorResponseData("holly-d-bpmn", "流程定义转化为流程模型失败");
        }
    }

    /**
     * 流程定义修改
     */
    @ApiOperation("流程定义修改")
    @PostResource(name = "流程定义修改", path = "/processDef/updateInfo")
    public ResponseData updateInfo(@RequestBody ProcessDefEditEntityRequest request) {
        // Property values are copied by matching name, case-sensitively because the ignoreCase
        // flag is false; entity fields with no matching request property keep their defaults. This
        // body carries no validation group.
        ActivitiZProcess actProcess = new ActivitiZProcess();
        BeanUtil.copyProperties(request, actProcess, false);
        // The boolean from updateZProcess alone decides the response, and a false result gives no
        // further detail.
        boolean updated = operator.updateZProcess(actProcess);
        if (updated) {
            return new SuccessResponseData();
        } else {
            return new ErrorResponseData("holly-d-bpmn", "流程定义修改失败");
        }
    }

    /**
     * 通过流程定义id获取流程节点
     *
     * @param request 流程定义id
     */
    @ApiOperation("通过流程定义id获取流程节点")
    @PostResource(name = "通过流程定义id获取流程节点", path = "/processDef/getProcessNode")
    public ResponseData getProcessNode(@RequestBody @Validated(ProcessDefGetNodeRequest.getProcessNodeById.class) ProcessDefGetNodeRequest request) {
        // The id is the process definition id, checked by the getProcessNodeById validation group
        // before this call.
        return new SuccessResponseData(operator.fetchProcessNode(request.getId()));
    }

    /**
     * 编辑节点分配用户
     */
    @ApiOperation("编辑节点分配用户")
    @PostResource(name = "编辑节点分配用户", path = "/processDef/editNodeUser")
    public ResponseData editNodeUser(@RequestBody ProcessDefEditNodeUserRequest request) {
        // The body is not validated here, so any field may be null when it reaches the operator.
        try {
            String nodeId = request.getNodeId();
            String roleIds = request.getRoleIds();
            String userIds = request.getUserIds();
            String departmentIds = request.getDepartmentIds();
            // These wrapper Booleans are passed as is, so a flag the client omits reaches
            // editNodeUser as null.
            Boolean chooseDepHeader = request.getChooseDepHeader();
            Boolean chooseSponsor = request.getChooseSponsor();
            // userIds is passed before roleIds, the reverse of the order they are read in, so any
            // change must follow the operator's parameter order.
            operator.editNodeUser(nodeId, userIds, roleIds, departmentIds, chooseDepHeader, chooseSponsor);
            return new SuccessResponseData();
        } catch (Exception e) {
            e.printStackTrace();
            return new ErrorResponseData("holly-d-bpmn", "编辑节点分配用户失败");
        }
    }

    /**
     * 通过当前节点定义id获取下一个节点
     *
     * @param procDefId   流程定义id
     * @param currActId   当前节点的id
     */
    @ApiOperation("通过当前节点定义id获取下一个节点")
    @GetResource(name = "通过当前节点定义id获取下一个节点", path = "/processDef/getNextNode")
    public ResponseData getNextNode(@ApiParam("当前节点定义id") String procDefId, @ApiParam("当前节点定义id") String currActId,
                                    @ApiParam("当前流程实例id") String procInsId, @ApiParam("当前执行实例id") String executionId, @ApiParam("表单表名") String tableName, @ApiParam("表单数据主键") String tableId) {
        // The argument order differs from this method's parameter list: tableId and tableName come
        // before executionId. Each value is bound from the query string by name and is null when
        // absent.
        return new SuccessResponseData(operator.fetchNextNode2(procDefId, currActId, procInsId, tableId, tableName, executionId));
    }

    /**
     * 通过节点nodeId获取审批人
     */
    @ApiOperation("通过节点nodeId获取审批人")
    @GetResource(name = "通过节点nodeId获取审批人", path = "/processDef/getNode/{nodeId}")
    public ResponseData getNode(@ApiParam("节点nodeId") @PathVariable String nodeId) {
        // The node id is taken from the last URL path segment.
        return new SuccessResponseData(operator.fetchNode(nodeId));
    }

    /**
     * 通过流程定义id获取第一个任务节点
     *
     * @param request 流程定义id及条件
     */
    @ApiOperation("通过流程定义id获取第一个任务节点")
    @GetResource(name = "通过流程定义id获取第一个任务节点", path = "/processDef/getFirstNode")
    public ResponseData getFirstNode(@Validated(ProcessDefGetFirstNodeRequest.getFirstNode.class) ProcessDefGetFirstNodeRequest request) {
        // This endpoint reads key and value from the request. getFirstTaskNode below uses the same
        // request type and validation group but reads tableId and tableName instead.
        String procDefId = request.getProcDefId();
        String key = request.getKey();
        String value = request.getValue();
        return new SuccessResponseData(operator.getFirstNode(procDefId, key, value));
    }

    /**
     * 通过流程定义id获取第一个任务节点
     *
     * @param request 流程定义id及表单信息
     */
    @ApiOperation("通过流程定义id获取第一个任务节点")
    @GetResource(name = "通过流程定义id获取第一个任务节点", path = "/processDef/getFirstTaskNode")
    public ResponseData getFirstTaskNode(@Validated(ProcessDefGetFirstNodeRequest.getFirstNode.class) ProcessDefGetFirstNodeRequest request) {
        String procDefId = request.getProcDefId();
        String tableId = request.getTableId();
        String tableName = request.getTableName();
        // tableId is passed before tableName, matching the order getFirstTaskNode expects rather
        // than the order of the URL parameters.
        return new SuccessResponseData(operator.getFirstTaskNode(procDefId, tableId, tableName));
    }

    /**
     * 流程定义条件表达式
     */
    @ApiOperation("流程定义条件表达式")
    @PostResource(name = "流程定义条件表达式", path = "/processDef/setEl")
    public ResponseData setEl(@RequestBody @Validated(ProcessDefSetElRequest.checkEl.class) ProcessDefSetElRequest request) {
        String modelId = request.getModelId();
        String nodeId = request.getNodeId();
        List<ActiviExpressionRequest> requests = request.getRequests();
        try {
            // This changes the model through ActUtil directly, without going through the operator.
            ActUtil.setSequenceFlowCondition(modelId, nodeId, requests);
        } catch (IOException e) {
            // Only IOException is turned into an error, carrying code 95008 and the exception's
            // own message; other exceptions propagate.
            return new ErrorResponseData("95008", e.getMessage());
        }
        return new SuccessResponseData();
    }

    //创建事件监听
    @ApiOperation("创建事件监听")
    @PostResource(name = "创建事件监听", path = "/processDef/createEventListener")
    public ResponseData createEventListener(@RequestBody @Validated(CreateEventListenerRequest.createEventListener.class) CreateEventListenerRequest request) {
        String modelId = request.getModelId();
        String nodeId = request.getNodeId();
        String eventType = request.getEventType();
        String classUrl = request.getClassUrl();
        String listenerType = request.getListenerType();
        try {
            // listenerType is passed before eventType, the reverse of the order they are read in.
            ActUtil.createWorkFlowListener(modelId, nodeId, listenerType, eventType, classUrl);
        } catch (IOException e) {
            // An IOException becomes error code 95009 with its own message; success is returned
            // only after the listener has been created without throwing.
            return new ErrorResponseData("95009", e.getMessage());
        }
        return new SuccessResponseData();
    }


}
