/*
 * Exposes the /processBusi endpoints for applications that run through a process. Each handler
 * takes a validated request object, repacks its fields, and makes one call on the shared
 * ActivitiOperator. Its result is wrapped in a success or error response. The add, editForm and
 * editFormData handlers pass their fields as a string-keyed map. The key strings, such as
 * filedNames and formDataMap, are handed over exactly as written, so renaming one changes what the
 * operator is given under that name. The handlers share no state besides the injected operator,
 * and none of them depends on another having been called first.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZBusiness;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiAddDraftRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiApplyRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiCancelRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiDelByIdsRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiEditFormRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiGetFormRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessBusiListRequest;
import com.telbetia.unit.bpmn.api.pojo.BpmnUser;
import com.telbetia.unit.bpmn.modular.activiti.adapter.LoginUserToBpmnUser;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiResource(name = "流程业务相关API")
@Api(tags = "流程业务相关API")
public class ActProcessBusiController {

    private final static Logger log = LoggerFactory.getLogger(ActProcessBusiController.class);

    @Resource
    private ActivitiOperator operator;

    /**
     * 添加申请(草稿状态)
     */
    @ApiOperation(value = "添加申请草稿状态")
    @PostResource(name = "添加申请草稿状态", path = "/processBusi/add")
    public ResponseData add(@RequestBody @Validated(ProcessBusiAddDraftRequest.addDraft.class) ProcessBusiAddDraftRequest request) {
        String procDefId = request.getProcDefId();
        String procDeTitle = request.getProcDeTitle();
        String tableName = request.getTableName();
        String filedNames = request.getFiledNames();
        Map<String, Object> formDataMap = request.getFormDataMap();
        String appId = request.getAppId();
        // The draft's id is created here and never read from the request, so each add call yields
        // a new 32-character hex id (simpleUUID drops the hyphens). Sending the same request twice
        // therefore makes two drafts.
        String tableId = IdUtil.simpleUUID();
        // The map gets the same six keys that editForm builds. The type value travels as a
        // separate argument instead of a map entry.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("procDefId", procDefId);
        paramMap.put("procDeTitle", procDeTitle);
        paramMap.put("tableName", tableName);
        paramMap.put("appId", appId);
        paramMap.put("filedNames", filedNames);
        paramMap.put("formDataMap", formDataMap);
        operator.addDraft(tableId, paramMap, request.getType());
        return new SuccessResponseData();
    }

    /**
     * 获取申请表单信息
     */
    @ApiOperation(value = "获取业务表单信息")
    @GetResource(name = "获取业务表单信息", path = "/processBusi/getForm")
    public ResponseData getForm(@Validated(ProcessBusiGetFormRequest.getFormByIdAndName.class) ProcessBusiGetFormRequest request) {
        // There is no @RequestBody on this GET handler, so tableId and tableName are bound from
        // query parameters.
        String tableId = request.getTableId();
        String tableName = request.getTableName();
        return new SuccessResponseData(operator.fetchApplyForm(tableId, tableName));
    }

    /**
     * 修改申请表单信息
     */
    @ApiOperation(value = "修改业务表单信息")
    @PostResource(name = "修改业务表单信息", path = "/processBusi/editForm")
    public ResponseData editForm(@RequestBody @Validated(ProcessBusiEditFormRequest.editForm.class) ProcessBusiEditFormRequest request) {
        // Unlike add, the target id comes from the client. This handler changes an existing record
        // rather than creating one.
        String tableId = request.getTableId();
        String procDefId = request.getProcDefId();
        String procDeTitle = request.getProcDeTitle();
        String tableName = request.getTableName();
        String filedNames = request.getFiledNames();
        Map<String, Object> formDataMap = request.getFormDataMap();
        String appId = request.getAppId();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("procDefId", procDefId);
        paramMap.put("procDeTitle", procDeTitle);
        paramMap.put("tableName", tableName);
        paramMap.put("appId", appId);
        paramMap.put("formDataMap", formDataMap);
        paramMap.put("filedNames", filedNames);
        // The call receives the same key set as add but no type, so the type chosen at creation is
        // not resent here.
        operator.saveApplyForm(tableId, paramMap);
        return new SuccessResponseData();
    }

    /**
     * 删除草稿状态的申请
     */
    @ApiOperation(value = "通过id删除草稿状态申请")
    @PostResource(name = "通过id删除草稿状态申请", path = "/processBusi/delByIds")
    public ResponseData delByIds(@RequestBody @Validated(ProcessBusiDelByIdsRequest.delByIds.class) ProcessBusiDelByIdsRequest request) {
        //获取所要删除的ID，处理删除逻辑
        boolean removed = operator.removeDraftByIds(request.getIds());
        // A false result from the operator becomes an ErrorResponseData with the code holly-d-bpmn
        // and a message saying only drafts can be deleted. A true result becomes a success
        // message.
        if (removed) {
            return new SuccessResponseData("删除成功");
        } else {
            return new ErrorResponseData("holly-d-bpmn", "删除失败, 仅能删除草稿状态的申请");
        }
    }

    /**
     * 提交申请 启动流程
     */
    @ApiOperation(value = "提交申请 启动流程")
    @PostResource(name = "提交申请 启动流程", path = "/processBusi/apply")
    public ResponseData apply(@RequestBody ProcessBusiApplyRequest request) {
        // This handler has no @Validated group, so the request fields reach the copy below without
        // group validation.
        ActivitiZBusiness act = new ActivitiZBusiness();
        // Hutool copies properties whose names match case-sensitively (the false flag turns off
        // ignore-case). Request fields with no same-named property on ActivitiZBusiness are
        // dropped.
        BeanUtil.copyProperties(request, act, false);
        // The applicant is the logged-in caller, not a user named in the request. The caller is
        // converted to a BpmnUser so the operator gets its own user type.
        LoginUser loginUser = LoginContext.me().getLoginUser();
        BpmnUser bpmnUser = LoginUserToBpmnUser.convert(loginUser);
        operator.apply(act, bpmnUser);
        return new SuccessResponseData();
    }

    /**
     * 撤回申请
     */
    @ApiOperation(value = "撤回申请")
    @PostResource(name = "撤回申请", path = "/processBusi/cancel")
    public ResponseData cancel(@RequestBody @Validated(ProcessBusiCancelRequest.actCancel.class) ProcessBusiCancelRequest request) {
        operator.cancel(request.getId(), request.getProcInstId(), request.getReason());
        return new SuccessResponseData();
    }

    /**
     * 流程业务列表
     */
    @ApiOperation(value = "流程业务列表")
    @GetResource(name = "流程业务列表", path = "/processBusi/listData")
    public ResponseData listData(ProcessBusiListRequest request) {
        //获取分页参数
        ActivitiZBusiness param = new ActivitiZBusiness();
        // Matching request fields are copied into the query entity. The three values below are
        // read from the request separately and sent in a map.
        BeanUtil.copyProperties(request, param, false);
        // nullToDefault turns a missing value into an empty string, so the map never holds null
        // for these keys. For example, a request without appid puts "" under appId.
        String appId = StrUtil.nullToDefault(request.getAppid(), "");
        String createTime_begin = StrUtil.nullToDefault(request.getCreateTimeBegin(), "");
        String createTime_end = StrUtil.nullToDefault(request.getCreateTimeEend(), "");
        // The map uses underscore keys (createTime_begin, createTime_end), even though the request
        // getters are camel-case.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("appId", appId);
        paramMap.put("createTime_begin", createTime_begin);
        paramMap.put("createTime_end", createTime_end);

        //查询流程业务分页列表
        PageResult<ActivitiZBusiness> resList = operator.fetchActZBusinessList(param, paramMap);

        //封装返回对象
        return new SuccessResponseData(resList);
    }

    /**
     * Uses the editFormData validation group of the same request class as editForm. Only
     * tableName, formDataMap and filedNames are sent, with no process or app fields.
     */
    @ApiOperation(value = "表单数据_操作")
    @PostResource(name = "表单数据_操作", path = "/processBusi/editFormData")
    public ResponseData editFormData(@RequestBody @Validated(ProcessBusiEditFormRequest.editFormData.class) ProcessBusiEditFormRequest request) {
        String tableId = request.getTableId();
        String tableName = request.getTableName();
        String filedNames = request.getFiledNames();
        Map<String, Object> formDataMap = request.getFormDataMap();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("tableName", tableName);
        paramMap.put("formDataMap", formDataMap);
        paramMap.put("filedNames", filedNames);
        operator.editFormData(tableId, paramMap);
        return new SuccessResponseData();
    }

}
