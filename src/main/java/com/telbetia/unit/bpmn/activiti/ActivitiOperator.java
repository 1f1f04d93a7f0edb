/*
 * Implements WorkflowApi on top of the Activiti engine services, which it reads statically from
 * ActivitiContext, and keeps the application's own records in step with the engine. Editor models
 * are stored as JSON editor source and converted to BpmnModel for deployment, export, diagrams and
 * node trees. Each deployment is registered as a zProcess record whose id equals the engine
 * process definition id, and later lookups rely on that shared id. An application is a form row in
 * an arbitrary table, written through JdbcTemplate with names checked by identifier(), plus a
 * zBusiness row that moves from draft to processing to finish as apply and pass run; back, cancel
 * and delInsByIds return it to draft. New tasks receive candidate users through assign(), and
 * nextNode() predicts routing by evaluating gateway conditions against form and process variables.
 */
package com.telbetia.unit.bpmn.activiti;

import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.historyService;
import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.identityService;
import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.objectMapper;
import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.repositoryService;
import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.runtimeService;
import static com.telbetia.unit.bpmn.activiti.context.ActivitiContext.taskService;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.context.ActivitiContext;
import com.telbetia.unit.bpmn.activiti.entity.ActButton;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiExpression;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZBusiness;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNode;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNodeAuth;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZProcess;
import com.telbetia.unit.bpmn.activiti.exception.BpmnActivitiException;
import com.telbetia.unit.bpmn.activiti.factory.BpmnModelFactory;
import com.telbetia.unit.bpmn.activiti.pojo.ActButtonRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActEntranceRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActFromRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActProcessRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviExpressionRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviModelListRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiModelInfo;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiZNodeAuthRequest;
import com.telbetia.unit.bpmn.activiti.pojo.BpmnModelTreeNode;
import com.telbetia.unit.bpmn.activiti.pojo.ComboModel;
import com.telbetia.unit.bpmn.activiti.pojo.HistoricProcessInsResponse;
import com.telbetia.unit.bpmn.activiti.pojo.HistoricTaskResponse;
import com.telbetia.unit.bpmn.activiti.pojo.NewModelRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessNode;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessTaskResponse;
import com.telbetia.unit.bpmn.activiti.pojo.RunProcessInsResponse;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActEntranceDTO;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActFromDTO;
import com.telbetia.unit.bpmn.activiti.util.ActUtil;
import com.telbetia.unit.bpmn.api.WorkflowApi;
import com.telbetia.unit.bpmn.api.pojo.BpmnUser;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.Activity;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.EndEvent;
import org.activiti.bpmn.model.FlowElement;
import org.activiti.bpmn.model.FlowElementsContainer;
import org.activiti.bpmn.model.Gateway;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.bpmn.model.StartEvent;
import org.activiti.bpmn.model.SubProcess;
import org.activiti.bpmn.model.UserTask;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.history.HistoricActivityInstance;
import org.activiti.engine.history.HistoricProcessInstance;
import org.activiti.engine.history.HistoricProcessInstanceQuery;
import org.activiti.engine.history.HistoricTaskInstance;
import org.activiti.engine.history.HistoricTaskInstanceQuery;
import org.activiti.engine.impl.javax.el.ExpressionFactory;
import org.activiti.engine.impl.juel.ExpressionFactoryImpl;
import org.activiti.engine.impl.juel.SimpleContext;
import org.activiti.engine.repository.Deployment;
import org.activiti.engine.repository.Model;
import org.activiti.engine.repository.ModelQuery;
import org.activiti.engine.repository.ProcessDefinition;
import org.activiti.engine.runtime.ProcessInstance;
import org.activiti.engine.runtime.ProcessInstanceQuery;
import org.activiti.engine.task.Comment;
import org.activiti.engine.task.DelegationState;
import org.activiti.engine.task.Task;
import org.activiti.engine.task.TaskInfoQuery;
import org.activiti.engine.task.TaskQuery;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Activiti工作流操作
 */
public class ActivitiOperator implements WorkflowApi {

    /**
     * 业务状态：草稿、处理中、结束
     */
    public static final int STATUS_DRAFT = 0, STATUS_PROCESSING = 1, STATUS_FINISH = 2;

    /**
     * 审批结果：未提交、处理中、通过、驳回、撤回
     */
    public static final int RESULT_NONE = 0, RESULT_PROCESSING = 1, RESULT_PASS = 2, RESULT_REJECT = 3, RESULT_CANCEL = 4;

    /**
     * Reused by evaluate() for every condition check. Each call builds its own SimpleContext, so
     * variables never carry over from one evaluation to the next.
     */
    private static final ExpressionFactory EL_FACTORY = new ExpressionFactoryImpl();

    // ---------------- 流程模型 ----------------

    public ObjectNode getEditorJson(String modelId) {
        // Builds the payload the editor loads: the model's metaInfo JSON, or an empty object when
        // metaInfo is blank, plus modelId, name and the stored editor source under "model". Any
        // failure is rethrown as an ActivitiException that names the model id.
        try {
            Model model = repositoryService().getModel(modelId);
            // The cast assumes metaInfo holds a JSON object, which is the shape newModel,
            // saveModel and convertToModel write.
            ObjectNode node = StrUtil.isNotBlank(model.getMetaInfo()) ? (ObjectNode) objectMapper().readTree(model.getMetaInfo())
                    : objectMapper().createObjectNode();
            node.put("modelId", model.getId());
            node.put("name", model.getName());
            byte[] source = repositoryService().getModelEditorSource(modelId);
            // A model with no editor source still gets an empty "model" object, so the client
            // always finds that node.
            node.set("model", source == null ? objectMapper().createObjectNode() : objectMapper().readTree(source));
            return node;
        } catch (Exception e) {
            throw new ActivitiException("读取模型出错：" + modelId, e);
        }
    }

    public void saveModel(String modelId, ActivitiModelInfo modelInfo) {
        // Keeps the name in step in both the Model row and its metaInfo JSON, then replaces the
        // editor JSON source, and the SVG extra source when one is given. A null name leaves the
        // stored name as it is, but description is always written and becomes JSON null when
        // absent.
        try {
            Model model = repositoryService().getModel(modelId);
            ObjectNode meta = StrUtil.isNotBlank(model.getMetaInfo()) ? (ObjectNode) objectMapper().readTree(model.getMetaInfo())
                    : objectMapper().createObjectNode();
            if (modelInfo.getName() != null) {
                model.setName(modelInfo.getName());
                meta.put("name", modelInfo.getName());
            }
            meta.put("description", modelInfo.getDescription());
            model.setMetaInfo(meta.toString());
            repositoryService().saveModel(model);
            // A null JSON source throws at this point and is reported as a save error like any
            // other failure.
            repositoryService().addModelEditorSource(modelId, modelInfo.getJson_xml().getBytes(StandardCharsets.UTF_8));
            if (modelInfo.getSvg_xml() != null) {
                repositoryService().addModelEditorSourceExtra(modelId, modelInfo.getSvg_xml().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new ActivitiException("保存模型出错：" + modelId, e);
        }
    }

    public PageResult<Model> modelListData(ActiviModelListRequest request) {
        // Filters by a name substring and by tenant id (the app id), then returns one page ordered
        // by creation time, newest first.
        ModelQuery query = repositoryService().createModelQuery();
        if (StrUtil.isNotBlank(request.getKeyWord())) {
            // The % wildcards are added here because modelNameLike takes a raw LIKE pattern, so
            // the keyword matches anywhere in the name.
            query.modelNameLike("%" + request.getKeyWord() + "%");
        }
        if (StrUtil.isNotBlank(request.getAppId())) {
            query.modelTenantId(request.getAppId());
        }
        Page<Model> page = PageFactory.defaultPage();
        // The count is taken before listing, using the same filters. The offset is (current - 1) *
        // size, so current 3 with size 10 lists rows 20 to 29.
        page.setTotal(query.count());
        page.setRecords(query.orderByCreateTime().desc().listPage((int) ((page.getCurrent() - 1) * page.getSize()), (int) page.getSize()));
        return PageResultFactory.createPageResult(page);
    }

    public Model newModel(NewModelRequest request) {
        // A blank key becomes "p" followed by a dashless UUID, so the generated process id starts
        // with a letter.
        String key = StrUtil.blankToDefault(request.getKey(), "p" + IdUtil.simpleUUID());
        Model model = repositoryService().newModel();
        model.setName(request.getName());
        model.setKey(key);
        model.setCategory(request.getCategory());
        model.setTenantId(request.getAppId());
        ObjectNode meta = objectMapper().createObjectNode();
        meta.put("name", request.getName());
        meta.put("revision", 1);
        meta.put("description", request.getDescription());
        model.setMetaInfo(meta.toString());
        // The model is saved first because it only has an id afterwards, and addModelEditorSource
        // needs that id.
        repositoryService().saveModel(model);
        // Seeds the editor source with a minimal canvas whose properties carry process_id = key
        // and the name, so the designer opens an empty diagram already bound to this key.
        ObjectNode editor = objectMapper().createObjectNode();
        editor.put("id", "canvas");
        editor.put("resourceId", "canvas");
        editor.putObject("stencilset").put("namespace", "http://b3mn.org/stencilset/bpmn2.0#");
        editor.putObject("properties").put("process_id", key).put("name", request.getName());
        repositoryService().addModelEditorSource(model.getId(), editor.toString().getBytes(StandardCharsets.UTF_8));
        return model;
    }

    public String deleteMode(String id) {
        repositoryService().deleteModel(id);
        return "删除成功";
    }

    /**
     * 部署模型并登记流程定义的表单路由、业务表、分类和表单类型
     */
    public ResponseData deploy2(String id, String routeName, String businessTable, String categoryId, Integer type) {
        // A missing model, a model with no process, or one whose main process has no elements gets
        // an error response and nothing is deployed.
        Model model = repositoryService().getModel(id);
        BpmnModel bpmnModel = model == null ? null : modelToBpmn(id);
        if (bpmnModel == null || bpmnModel.getProcesses().isEmpty() || bpmnModel.getMainProcess().getFlowElements().isEmpty()) {
            return new ErrorResponseData("holly-d-bpmn", "模型数据为空，请先设计流程并成功保存，再进行发布");
        }
        // The resource name ends in .bpmn20.xml, the suffix the engine uses to treat a resource as
        // a BPMN process during deployment.
        byte[] xml = new BpmnXMLConverter().convertToXML(bpmnModel);
        Deployment deployment = repositoryService().createDeployment().name(model.getName())
                .addString(model.getKey() + ".bpmn20.xml", new String(xml, StandardCharsets.UTF_8)).deploy();
        // Links the model to its newest deployment.
        model.setDeploymentId(deployment.getId());
        repositoryService().saveModel(model);
        // singleResult expects exactly one process definition in the deployment, which holds
        // because only one resource was added.
        ProcessDefinition definition = repositoryService().createProcessDefinitionQuery().deploymentId(deployment.getId()).singleResult();
        if (StrUtil.isNotBlank(categoryId)) {
            repositoryService().setProcessDefinitionCategory(definition.getId(), categoryId);
        }
        // Runs before the new record is saved, so this update on the key's existing records cannot
        // touch the new one, which is then saved with latest true and status 1.
        ActivitiContext.zProcessService().setAllOldByProcessKey(definition.getKey());
        ActivitiZProcess process = new ActivitiZProcess();
        // The record reuses the engine's process definition id. Later calls such as
        // getById(procDefId) and getById(task.getProcessDefinitionId()) depend on this.
        process.setId(definition.getId());
        process.setName(StrUtil.blankToDefault(definition.getName(), model.getName()));
        process.setProcessKey(definition.getKey());
        process.setVersion(definition.getVersion());
        process.setDeploymentId(deployment.getId());
        process.setDescription(definition.getDescription());
        process.setLatest(true);
        process.setStatus(1);
        process.setRouteName(routeName);
        process.setBusinessTable(businessTable);
        process.setCategoryId(categoryId);
        process.setType(type);
        // The app id comes from the model's tenant id, which newModel sets from the request's app
        // id.
        process.setAppid(model.getTenantId());
        process.setCreateTime(new Date());
        ActivitiContext.zProcessService().save(process);
        return new SuccessResponseData(process);
    }

    public List<Map<String, Object>> fetchBpmnModelById(String id) {
        // Lists top-level elements of the main process, except sequence flows, as id, name and
        // simple class name in model order. Elements inside subprocesses are not included.
        List<Map<String, Object>> list = new ArrayList<>();
        for (FlowElement element : modelToBpmn(id).getMainProcess().getFlowElements()) {
            if (!(element instanceof SequenceFlow)) {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", element.getId());
                map.put("name", element.getName());
                map.put("type", element.getClass().getSimpleName());
                list.add(map);
            }
        }
        return list;
    }

    /**
     * 节点树：type 1流程 2开始 3任务 4网关 5结束
     */
    public List<Map<String, String>> getflowsToZtree(String id) {
        // The first entry is the process itself, with parent "0" and type 1. For example, start S
        // then task T gives [process (pid 0, type 1), S (pid process, type 2), T (pid process,
        // type 3)].
        org.activiti.bpmn.model.Process process = modelToBpmn(id).getMainProcess();
        List<Map<String, String>> list = new ArrayList<>();
        list.add(treeMap(process.getId(), "0", process.getName(), "1", id));
        addTreeNodes(process, process.getId(), id, list);
        return list;
    }

    public List<BpmnModelTreeNode> getflowsToVueOrReact(String id) {
        // The same flat list as getflowsToZtree, with each map converted by BpmnModelFactory.
        return getflowsToZtree(id).stream().map(BpmnModelFactory::parseBpmnModelTreeNode).collect(Collectors.toList());
    }

    public Map<String, Object> export(String id) {
        // Returns the file name (main process id + .bpmn20.xml) under "src" and an in-memory XML
        // stream under "in" for the caller to write out.
        BpmnModel bpmnModel = modelToBpmn(id);
        Map<String, Object> map = new HashMap<>();
        map.put("src", bpmnModel.getMainProcess().getId() + ".bpmn20.xml");
        map.put("in", new ByteArrayInputStream(new BpmnXMLConverter().convertToXML(bpmnModel)));
        return map;
    }

    /**
     * 流程实例的流程图（PNG），走过的节点和连线高亮
     */
    public Map<String, Object> highLight(String procInstId) {
        // Draws the deployed definition of the instance, not the editor model. An unknown instance
        // id gives a null instance, and the next line then throws.
        HistoricProcessInstance instance = historyService().createHistoricProcessInstanceQuery().processInstanceId(procInstId).singleResult();
        BpmnModel bpmnModel = repositoryService().getBpmnModel(instance.getProcessDefinitionId());
        // Distinct activity ids in start order, including activities still running, become the
        // highlighted nodes.
        List<String> activityIds = historyService().createHistoricActivityInstanceQuery().processInstanceId(procInstId)
                .orderByHistoricActivityInstanceStartTime().asc().list().stream()
                .map(HistoricActivityInstance::getActivityId).distinct().collect(Collectors.toList());
        // A flow is highlighted when both its source and its target were visited. For example,
        // visiting start, A and B highlights start→A and A→B, but not A→C.
        List<String> flows = bpmnModel.getMainProcess().findFlowElementsOfType(SequenceFlow.class).stream()
                .filter(f -> activityIds.contains(f.getSourceRef()) && activityIds.contains(f.getTargetRef()))
                .map(SequenceFlow::getId).collect(Collectors.toList());
        ProcessEngineConfiguration configuration = ActivitiContext.processEngineConfiguration();
        Map<String, Object> map = new HashMap<>();
        // Rendered as PNG with the engine's configured fonts at scale 1.0; the stream goes under
        // "in" and the file name under "picName".
        map.put("in", configuration.getProcessDiagramGenerator().generateDiagram(bpmnModel, "png", activityIds, flows,
                configuration.getActivityFontName(), configuration.getLabelFontName(), configuration.getAnnotationFontName(), null, 1.0));
        map.put("picName", procInstId + ".png");
        return map;
    }

    public BpmnModel exportBpmnXml(String deploymentId) {
        // Returns the parsed model of the deployment's single process definition, not raw XML.
        ProcessDefinition definition = repositoryService().createProcessDefinitionQuery().deploymentId(deploymentId).singleResult();
        return repositoryService().getBpmnModel(definition.getId());
    }

    public String fetchTrackUrl(String ip, String port, String contextPath, String id) {
        // A blank context path becomes "/" and a trailing slash is added when missing, so "/app"
        // becomes "/app/" before the fixed highlight-image path is appended.
        return "http://" + ip + ":" + port + StrUtil.addSuffixIfNot(StrUtil.blankToDefault(contextPath, "/"), "/")
                + "activiti/activitiService/getHighlightImg/" + id;
    }

    public Collection<FlowElement> getFlowElementByModelId(String id) {
        return modelToBpmn(id).getMainProcess().getFlowElements();
    }

    public BpmnModel getBpmnModelByModelId(String id) {
        return modelToBpmn(id);
    }

    // ---------------- 流程定义 ----------------

    public PageResult<ActProcessRequest> listData(Map<String, Object> params) {
        return ActivitiContext.zProcessService().actZProcess(params);
    }

    public void activateOrSuspend(String id, Integer status) {
        // Status cannot change until zProcessService().whetherSetUpForm(id) is true; otherwise a
        // BpmnActivitiException is thrown.
        if (!ActivitiContext.zProcessService().whetherSetUpForm(id)) {
            throw new BpmnActivitiException("未设置关联表单");
        }
        // The engine is called only when the state really changes, because Activiti refuses to
        // activate an active definition or suspend a suspended one. The true flag extends the
        // change to the definition's running instances, and the null date applies it immediately.
        boolean suspended = repositoryService().isProcessDefinitionSuspended(id);
        // status is unboxed, so it must not be null.
        if (status == 1 && suspended) {
            repositoryService().activateProcessDefinitionById(id, true, null);
        } else if (status != 1 && !suspended) {
            repositoryService().suspendProcessDefinitionById(id, true, null);
        }
        ActivitiZProcess process = new ActivitiZProcess();
        process.setId(id);
        // Any status other than 1 is stored as 0. For example, 2 suspends the definition and
        // records 0.
        process.setStatus(status == 1 ? 1 : 0);
        ActivitiContext.zProcessService().updateById(process);
        // Entrance records follow the same 0/1 status.
        ActivitiContext.actEntranceService().updateStatus(id, process.getStatus());
    }

    /**
     * 删除流程定义，已有申请的流程不能删除
     */
    public boolean delByIds(String ids) {
        // Two passes make the delete all-or-nothing. The first pass returns false, deleting
        // nothing, if any id has business applications or no zProcess record. Only when every id
        // passes does the second loop delete anything.
        List<String> idList = StrUtil.split(ids, ',', true, true);
        for (String id : idList) {
            if (ActivitiContext.zBusinessService().count(new LambdaQueryWrapper<ActivitiZBusiness>().eq(ActivitiZBusiness::getProcDefId, id)) > 0
                    || ActivitiContext.zProcessService().getById(id) == null) {
                return false;
            }
        }
        for (String id : idList) {
            ActivitiZProcess process = ActivitiContext.zProcessService().getById(id);
            // Cascade is true, so the engine also removes the deployment's process instances and
            // history.
            repositoryService().deleteDeployment(process.getDeploymentId(), true);
            ActivitiContext.zProcessService().removeById(id);
            // Called after removeById, so the deleted record is no longer among the key's records
            // when this runs.
            ActivitiContext.zProcessService().setLatestByProcessKey(process.getProcessKey());
        }
        return true;
    }

    public void convertToModel(String id) throws Exception {
        // Reverses a deployment: reads the deployed XML resource, converts it to editor JSON and
        // stores it as a new model linked to the same deployment.
        ProcessDefinition definition = definition(id);
        XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new InputStreamReader(
                repositoryService().getResourceAsStream(definition.getDeploymentId(), definition.getResourceName()), StandardCharsets.UTF_8));
        BpmnModel bpmnModel = new BpmnXMLConverter().convertToBpmnModel(reader);
        // XML with no diagram information has an empty location map; BpmnAutoLayout computes shape
        // and edge positions so the editor JSON has something to draw.
        if (bpmnModel.getLocationMap().isEmpty()) {
            new BpmnAutoLayout(bpmnModel).execute();
        }
        ObjectNode editor = new BpmnJsonConverter().convertToJson(bpmnModel);
        Model model = repositoryService().newModel();
        model.setKey(definition.getKey());
        model.setName(definition.getName());
        model.setCategory(definition.getCategory());
        model.setDeploymentId(definition.getDeploymentId());
        ObjectNode meta = objectMapper().createObjectNode();
        meta.put("name", definition.getName());
        meta.put("revision", model.getVersion());
        meta.put("description", definition.getDescription());
        model.setMetaInfo(meta.toString());
        repositoryService().saveModel(model);
        repositoryService().addModelEditorSource(model.getId(), editor.toString().getBytes(StandardCharsets.UTF_8));
    }

    public boolean updateZProcess(ActivitiZProcess process) {
        // A blank category leaves both the engine definition and the entrance records unchanged;
        // the zProcess row is updated either way.
        if (StrUtil.isNotBlank(process.getCategoryId())) {
            repositoryService().setProcessDefinitionCategory(process.getId(), process.getCategoryId());
            ActivitiContext.actEntranceService().updateCategory(process.getId(), process.getCategoryId());
        }
        return ActivitiContext.zProcessService().updateById(process);
    }

    /**
     * 流程的开始、用户任务（及其审批人）和结束节点
     */
    public List<ProcessNode> fetchProcessNode(String procDefId) {
        // Types: 0 start, 1 user task (completed by zNodeService.fillNode), 2 end. Gateways, flows
        // and other elements are skipped, and only top-level elements of the main process are
        // read.
        List<ProcessNode> nodes = new ArrayList<>();
        for (FlowElement element : repositoryService().getBpmnModel(procDefId).getMainProcess().getFlowElements()) {
            if (element instanceof StartEvent) {
                nodes.add(new ProcessNode().setId(element.getId()).setTitle(element.getName()).setType(0));
            } else if (element instanceof UserTask) {
                nodes.add(ActivitiContext.zNodeService().fillNode(new ProcessNode().setId(element.getId()).setTitle(element.getName()).setType(1)));
            } else if (element instanceof EndEvent) {
                nodes.add(new ProcessNode().setId(element.getId()).setTitle(element.getName()).setType(2));
            }
        }
        return nodes;
    }

    /**
     * 节点审批人：用户(账号)、角色、部门，及两个部门负责人选项
     */
    public void editNodeUser(String nodeId, String userIds, String roleIds, String departmentIds, Boolean chooseDepHeader, Boolean chooseSponsor) {
        // Replaces the node's whole assignment: all existing rows for nodeId are removed, then one
        // row is inserted per id.
        ActivitiContext.zNodeService().remove(new LambdaQueryWrapper<ActivitiZNode>().eq(ActivitiZNode::getNodeId, nodeId));
        List<ActivitiZNode> nodes = new ArrayList<>();
        // Type codes: 0 role, 1 user, 2 department, 3 department-head flag, 4 sponsor flag. For
        // example, roleIds "r1", userIds "a, b" and chooseSponsor true give rows (0,r1), (1,a),
        // (1,b), (4,"1").
        Map<Integer, String> relates = new LinkedHashMap<>();
        relates.put(0, roleIds);
        relates.put(1, userIds);
        relates.put(2, departmentIds);
        // Each flag is stored as the single relate id "1" so it fits the same split loop; false or
        // null adds no row.
        relates.put(3, Boolean.TRUE.equals(chooseDepHeader) ? "1" : null);
        relates.put(4, Boolean.TRUE.equals(chooseSponsor) ? "1" : null);
        // The split trims entries and drops empty ones, so a null or blank id list adds nothing.
        relates.forEach((type, ids) -> StrUtil.split(ids, ',', true, true).forEach(relateId -> {
            ActivitiZNode node = new ActivitiZNode();
            node.setNodeId(nodeId);
            node.setType(type);
            node.setRelateId(relateId);
            node.setDelFlag("N");
            nodes.add(node);
        }));
        ActivitiContext.zNodeService().saveBatch(nodes);
    }

    public ProcessNode fetchNode(String nodeId) {
        return ActivitiContext.zNodeService().fillNode(new ProcessNode().setId(nodeId));
    }

    public ProcessNode fetchNextNode2(String procDefId, String currActId, String procInsId, String tableId, String tableName, String executionId) {
        // Collects variables for condition evaluation. The live execution is used when executionId
        // exists, otherwise the live process instance. The form row is applied last, so form
        // columns win on name clashes.
        Map<String, Object> variables = new HashMap<>();
        if (StrUtil.isNotBlank(executionId) && runtimeService().createExecutionQuery().executionId(executionId).count() > 0) {
            variables.putAll(runtimeService().getVariables(executionId));
        } else if (StrUtil.isNotBlank(procInsId) && runtimeService().createProcessInstanceQuery().processInstanceId(procInsId).count() > 0) {
            variables.putAll(runtimeService().getVariables(procInsId));
        }
        if (StrUtil.isNotBlank(tableId) && StrUtil.isNotBlank(tableName)) {
            variables.putAll(fetchApplyForm(tableId, tableName));
        }
        org.activiti.bpmn.model.Process process = repositoryService().getBpmnModel(procDefId).getMainProcess();
        // With no current activity, routing starts at the first start event. get(0) requires the
        // main process to have one.
        String from = StrUtil.isNotBlank(currActId) ? currActId : process.findFlowElementsOfType(StartEvent.class).get(0).getId();
        return nextNode(process, from, variables);
    }

    public ProcessNode getFirstNode(String procDefId, String key, String value) {
        // A single key/value pair, with the value kept as a String, drives the conditions on the
        // way out of the start event.
        Map<String, Object> variables = new HashMap<>();
        if (StrUtil.isNotBlank(key)) {
            variables.put(key, value);
        }
        return firstNode(procDefId, variables);
    }

    public ProcessNode getFirstTaskNode(String procDefId, String tableId, String tableName) {
        // Same as getFirstNode, but every column of the form row is available to the conditions.
        Map<String, Object> variables = new HashMap<>();
        if (StrUtil.isNotBlank(tableId) && StrUtil.isNotBlank(tableName)) {
            variables.putAll(fetchApplyForm(tableId, tableName));
        }
        return firstNode(procDefId, variables);
    }

    public List<ActivitiExpression> getExpression(ActiviExpressionRequest request) {
        return ActivitiContext.activiExpressionService().getExpression(request);
    }

    // ---------------- 流程业务 ----------------

    /**
     * 在业务表中插入草稿数据，并登记流程业务（草稿）
     */
    public void addDraft(String tableId, Map<String, Object> paramMap, Integer type) {
        // paramMap carries tableName, filedNames (comma list), formDataMap and procDeTitle,
        // procDefId and appId. A field missing from formDataMap is inserted as null.
        String tableName = String.valueOf(paramMap.get("tableName"));
        List<String> fields = formFields(paramMap);
        Map<String, Object> data = formData(paramMap);
        List<Object> values = new ArrayList<>();
        values.add(tableId);
        fields.forEach(f -> values.add(data.get(f)));
        // Builds the column and placeholder lists with the same field order as values. For
        // example, fields "a,b" give insert into `t` (id, `a`, `b`) values (?, ?, ?) bound to
        // tableId, data.a and data.b.
        String columns = fields.stream().map(f -> ", " + identifier(f)).collect(Collectors.joining());
        String marks = fields.stream().map(f -> ", ?").collect(Collectors.joining());
        // The table name and every column name pass through identifier(), which throws for
        // anything outside its pattern; all values are bound as parameters.
        jdbc().update("insert into " + identifier(tableName) + " (id" + columns + ") values (?" + marks + ")", values.toArray());
        ActivitiZBusiness business = new ActivitiZBusiness();
        business.setTitle((String) paramMap.get("procDeTitle"));
        business.setProcDefId((String) paramMap.get("procDefId"));
        business.setAppid((String) paramMap.get("appId"));
        business.setTableId(tableId);
        business.setTableName(tableName);
        // The owner is the current login account from LoginContext.
        business.setUserId(LoginContext.me().getLoginUser().getAccount());
        business.setStatus(STATUS_DRAFT);
        business.setResult(RESULT_NONE);
        business.setDelFlag("N");
        business.setCreateTime(new Date());
        ActivitiContext.zBusinessService().save(business);
    }

    public Map<String, Object> fetchApplyForm(String tableId, String tableName) {
        // Returns the row with that id as a column-to-value map, or an empty map when there is
        // none.
        List<Map<String, Object>> rows = jdbc().queryForList("select * from " + identifier(tableName) + " where id = ?", tableId);
        return rows.isEmpty() ? new HashMap<>() : rows.get(0);
    }

    public void saveApplyForm(String tableId, Map<String, Object> paramMap) {
        // The form row is updated even when no zBusiness row matches tableId. getOne(..., false)
        // takes the first match rather than throwing when there are several.
        editFormData(tableId, paramMap);
        ActivitiZBusiness business = ActivitiContext.zBusinessService().getOne(
                new LambdaQueryWrapper<ActivitiZBusiness>().eq(ActivitiZBusiness::getTableId, tableId), false);
        if (business != null) {
            business.setTitle((String) paramMap.get("procDeTitle"));
            business.setProcDefId((String) paramMap.get("procDefId"));
            business.setAppid((String) paramMap.get("appId"));
            ActivitiContext.zBusinessService().updateById(business);
        }
    }

    public void editFormData(String tableId, Map<String, Object> paramMap) {
        List<String> fields = formFields(paramMap);
        // With no listed fields, no UPDATE is issued at all.
        if (fields.isEmpty()) {
            return;
        }
        Map<String, Object> data = formData(paramMap);
        List<Object> values = fields.stream().map(data::get).collect(Collectors.toList());
        // tableId is added after the field values because it binds to the final "where id = ?".
        // For example, fields "a,b" give update `t` set `a` = ?, `b` = ? where id = ? with values
        // (a, b, tableId).
        values.add(tableId);
        String sets = fields.stream().map(f -> identifier(f) + " = ?").collect(Collectors.joining(", "));
        jdbc().update("update " + identifier(String.valueOf(paramMap.get("tableName"))) + " set " + sets + " where id = ?", values.toArray());
    }

    /**
     * 只删除草稿状态的申请，含非草稿时不删除并返回false
     */
    public boolean removeDraftByIds(String ids) {
        // Ids that match no record are ignored. If none match, or any match is not a draft,
        // nothing is deleted. Otherwise each form row is deleted, followed by its zBusiness row.
        List<ActivitiZBusiness> list = ActivitiContext.zBusinessService().listByIds(StrUtil.split(ids, ',', true, true));
        if (list.isEmpty() || list.stream().anyMatch(b -> !Objects.equals(b.getStatus(), STATUS_DRAFT))) {
            return false;
        }
        for (ActivitiZBusiness business : list) {
            jdbc().update("delete from " + identifier(business.getTableName()) + " where id = ?", business.getTableId());
            ActivitiContext.zBusinessService().removeById(business.getId());
        }
        return true;
    }

    /**
     * 提交申请：启动流程实例（业务key为流程业务id），第一个任务交给所选处理人
     */
    public void apply(ActivitiZBusiness act, BpmnUser bpmnUser) {
        // Reuses the stored row when act carries an id that exists. Otherwise act itself is saved
        // as a new row owned by bpmnUser, and the saved row's id is later passed to the engine as
        // the business key.
        ActivitiZBusiness business = act.getId() == null ? null : ActivitiContext.zBusinessService().getById(act.getId());
        if (business == null) {
            business = act;
            business.setUserId(bpmnUser.getAccount());
            business.setDelFlag("N");
            business.setCreateTime(new Date());
            ActivitiContext.zBusinessService().save(business);
        }
        // Non-null fields of act overwrite the stored row, so the request can change title,
        // definition or table before the process starts.
        BeanUtil.copyProperties(act, business, cn.hutool.core.bean.copier.CopyOptions.create().ignoreNullValue());
        // Variables are the form row's columns minus id, plus apply = applicant account. For
        // example, row {id, amount: 500} gives {amount: 500, apply: account}.
        Map<String, Object> variables = new HashMap<>(fetchApplyForm(business.getTableId(), business.getTableName()));
        variables.remove("id");
        variables.put("apply", bpmnUser.getAccount());
        // Set before starting so the engine records the applicant as the instance's start user,
        // which getFinishedProcess later reads as the applicant.
        identityService().setAuthenticatedUserId(bpmnUser.getAccount());
        ProcessInstance instance = runtimeService().startProcessInstanceById(business.getProcDefId(), business.getId(), variables);
        runtimeService().setProcessInstanceName(instance.getId(), business.getTitle());
        List<String> tasks = ActUtil.taskIds(instance.getId());
        // With firstGateway set, the tasks created at start are assigned to and completed by the
        // applicant, and only the tasks that follow receive candidates.
        if (Boolean.TRUE.equals(act.getFirstGateway())) {
            for (String taskId : tasks) {
                taskService().setAssignee(taskId, bpmnUser.getAccount());
                taskService().complete(taskId);
            }
            tasks = ActUtil.taskIds(instance.getId());
        }
        assign(tasks, act.getAssignees(), act.getPriority());
        business.setProcInstId(instance.getId());
        business.setApplyTime(new Date());
        // A process that ended during start, or during those completions, has no runtime instance
        // left and is recorded as finished and passed immediately.
        boolean ended = isEnded(instance.getId());
        business.setStatus(ended ? STATUS_FINISH : STATUS_PROCESSING);
        business.setResult(ended ? RESULT_PASS : RESULT_PROCESSING);
        ActivitiContext.zBusinessService().updateById(business);
    }

    public void cancel(String id, String procInstId, String reason) {
        // The delete reason is "canceled-" plus the reason, with null treated as empty. Only
        // status and result change, because updateById skips the null fields of the new object.
        runtimeService().deleteProcessInstance(procInstId, "canceled-" + StrUtil.nullToEmpty(reason));
        ActivitiZBusiness business = new ActivitiZBusiness();
        business.setId(id);
        business.setStatus(STATUS_DRAFT);
        business.setResult(RESULT_CANCEL);
        ActivitiContext.zBusinessService().updateById(business);
    }

    /**
     * 当前用户的申请，分页
     */
    public PageResult<ActivitiZBusiness> fetchActZBusinessList(ActivitiZBusiness param, Map<String, Object> paramMap) {
        // Dates are read as strings and compared as given. Each filter applies only when its value
        // is present, and results are limited to the login user's own applications.
        String beginTime = (String) paramMap.get("createTime_begin");
        String endTime = (String) paramMap.get("createTime_end");
        LambdaQueryWrapper<ActivitiZBusiness> wrapper = new LambdaQueryWrapper<ActivitiZBusiness>()
                .eq(ActivitiZBusiness::getUserId, LoginContext.me().getLoginUser().getAccount())
                .like(StrUtil.isNotBlank(param.getTitle()), ActivitiZBusiness::getTitle, param.getTitle())
                .eq(param.getStatus() != null, ActivitiZBusiness::getStatus, param.getStatus())
                .eq(param.getResult() != null, ActivitiZBusiness::getResult, param.getResult())
                .eq(StrUtil.isNotBlank(param.getProcDefId()), ActivitiZBusiness::getProcDefId, param.getProcDefId())
                .eq(StrUtil.isNotBlank(param.getTableName()), ActivitiZBusiness::getTableName, param.getTableName())
                .eq(StrUtil.isNotBlank((String) paramMap.get("appId")), ActivitiZBusiness::getAppid, paramMap.get("appId"))
                .ge(StrUtil.isNotBlank(beginTime), ActivitiZBusiness::getCreateTime, beginTime)
                .le(StrUtil.isNotBlank(endTime), ActivitiZBusiness::getCreateTime, endTime)
                .orderByDesc(ActivitiZBusiness::getCreateTime);
        Page<ActivitiZBusiness> page = ActivitiContext.zBusinessService().page(PageFactory.defaultPage(), wrapper);
        // Each record gets route and process name from its zProcess. While processing, it also
        // gets the names of its open tasks joined by commas, so parallel branches show several.
        for (ActivitiZBusiness business : page.getRecords()) {
            ActivitiZProcess process = ActivitiContext.zProcessService().getById(business.getProcDefId());
            if (process != null) {
                business.setRouteName(process.getRouteName());
                business.setProcessName(process.getName());
            }
            if (Objects.equals(business.getStatus(), STATUS_PROCESSING)) {
                business.setCurrTaskName(taskService().createTaskQuery().processInstanceId(business.getProcInstId()).list().stream()
                        .map(Task::getName).collect(Collectors.joining(",")));
            }
        }
        return PageResultFactory.createPageResult(page);
    }

    // ---------------- 流程任务 ----------------

    public PageResult<ProcessTaskResponse> todoList(String name, String categoryId, Integer priority, BpmnUser bpmnUser,
                                                    String createTimeBegin, String createTimeEnd, int pageNo, int pageSize) {
        // Tasks the user is assignee of or a candidate for, newest first.
        TaskQuery query = taskService().createTaskQuery().taskCandidateOrAssigned(bpmnUser.getAccount()).orderByTaskCreateTime().desc();
        filterTasks(query, name, categoryId, priority);
        if (StrUtil.isNotBlank(createTimeBegin)) {
            query.taskCreatedAfter(DateUtil.parse(createTimeBegin));
        }
        if (StrUtil.isNotBlank(createTimeEnd)) {
            query.taskCreatedBefore(DateUtil.parse(createTimeEnd));
        }
        List<ProcessTaskResponse> rows = new ArrayList<>();
        // The offset is (pageNo - 1) * pageSize, so page 3 with size 10 starts at row 20.
        for (Task task : query.listPage((pageNo - 1) * pageSize, pageSize)) {
            ProcessTaskResponse response = new ProcessTaskResponse();
            response.setId(task.getId());
            response.setName(task.getName());
            response.setKey(task.getTaskDefinitionKey());
            response.setProcInstId(task.getProcessInstanceId());
            response.setProcDefId(task.getProcessDefinitionId());
            response.setPriority(task.getPriority());
            response.setAssignee(task.getAssignee());
            response.setOwner(task.getOwner());
            response.setCreateTime(task.getCreateTime());
            ProcessDefinition definition = definition(task.getProcessDefinitionId());
            response.setProcessName(definition.getName());
            response.setCategory(definition.getCategory());
            ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(task.getProcessInstanceId());
            if (business != null) {
                response.setBusinessId(business.getId());
                response.setTitle(business.getTitle());
                response.setTableId(business.getTableId());
                response.setTableName(business.getTableName());
                response.setApplyer(business.getUserId());
            }
            ActivitiZProcess process = ActivitiContext.zProcessService().getById(task.getProcessDefinitionId());
            response.setRouteName(process == null ? null : process.getRouteName());
            rows.add(response);
        }
        // The total comes from a separate count() on the same filtered query.
        return pageResult(rows, query.count(), pageNo, pageSize);
    }

    /**
     * 可驳回的节点：已完成且当前不在办理的任务节点
     */
    public List<HistoricTaskResponse> getBackList(String procInstId) {
        // Definition keys of currently open tasks are excluded from the result.
        List<String> current = taskService().createTaskQuery().processInstanceId(procInstId).list().stream()
                .map(Task::getTaskDefinitionKey).collect(Collectors.toList());
        Map<String, HistoricTaskResponse> nodes = new LinkedHashMap<>();
        // Keyed by definition key in a LinkedHashMap, so a node done several times appears once,
        // at its first position, holding its latest run. For example, history A, B, A with C open
        // gives [A (second run), B].
        historyService().createHistoricTaskInstanceQuery().processInstanceId(procInstId).finished()
                .orderByHistoricTaskInstanceStartTime().asc().list().stream()
                .filter(t -> !current.contains(t.getTaskDefinitionKey()))
                .forEach(t -> nodes.put(t.getTaskDefinitionKey(), historicTask(t, null)));
        return new ArrayList<>(nodes.values());
    }

    /**
     * 驳回至发起人：结束流程实例，申请回到草稿，结果为驳回
     */
    public void back(String id, String procInstId, String comment, Boolean sendMessage, Boolean sendSms, Boolean sendEmail, BpmnUser bpmnUser) {
        // The comment is written while the task still exists, before the instance deletion ends
        // it. The instance is deleted with reason "backed".
        comment(id, procInstId, comment, bpmnUser);
        runtimeService().deleteProcessInstance(procInstId, "backed");
        ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(procInstId);
        if (business != null) {
            business.setStatus(STATUS_DRAFT);
            business.setResult(RESULT_REJECT);
            ActivitiContext.zBusinessService().updateById(business);
        }
    }

    public List<HistoricTaskResponse> historicFlow(String procInstId) {
        // Every task of the instance, finished or open, in start order, with no assignee names
        // resolved.
        return historyService().createHistoricTaskInstanceQuery().processInstanceId(procInstId)
                .orderByHistoricTaskInstanceStartTime().asc().list().stream().map(t -> historicTask(t, null)).collect(Collectors.toList());
    }

    /**
     * 审批通过，新产生的任务交给所选处理人；流程结束时申请为通过
     */
    public void pass(String id, String procInstId, String assignees, Integer priority, String comment,
                     Boolean sendMessage, Boolean sendSms, Boolean sendEmail, BpmnUser bpmnUser) {
        // A task pending delegation is resolved first, which returns it to its owner; an
        // unassigned task is claimed by the user. Either way it is then completed.
        Task task = task(id);
        comment(id, procInstId, comment, bpmnUser);
        if (task.getDelegationState() == DelegationState.PENDING) {
            taskService().resolveTask(id);
        } else if (task.getAssignee() == null) {
            taskService().claim(id, bpmnUser.getAccount());
        }
        // New tasks are found by diffing the instance's task ids before and after completion. For
        // example, before [t1, t2], completing t1 gives after [t2, t3], leaving [t3], so a
        // parallel branch that is still open is not reassigned.
        List<String> before = ActUtil.taskIds(procInstId);
        taskService().complete(id);
        List<String> after = ActUtil.taskIds(procInstId);
        after.removeAll(before);
        assign(after, assignees, priority);
        // Once completion reaches the end, no runtime instance is left and the application is
        // marked finished and passed.
        if (isEnded(procInstId)) {
            ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(procInstId);
            if (business != null) {
                business.setStatus(STATUS_FINISH);
                business.setResult(RESULT_PASS);
                ActivitiContext.zBusinessService().updateById(business);
            }
        }
    }

    /**
     * 委托他人（账号）办理，办理后回到原处理人并继续流转
     */
    public void delegate(String id, String userId, String procInstId, String comment, Boolean sendMessage, Boolean sendSms,
                         Boolean sendEmail, BpmnUser bpmnUser) {
        Task task = task(id);
        comment(id, procInstId, comment, bpmnUser);
        // delegateTask records the current assignee as owner, so an unassigned task is claimed
        // first to give the delegation someone to return to.
        if (task.getAssignee() == null) {
            taskService().claim(id, bpmnUser.getAccount());
        }
        taskService().delegateTask(id, userId);
    }

    /**
     * 驳回至指定历史节点（不含网关的流程），该节点任务交给原节点审批人
     */
    public void backToTask(String id, String backTaskKey, String procInstId, String procDefId, String assignees, Integer priority,
                           String comment, Boolean sendMessage, Boolean sendSms, Boolean sendEmail, BpmnUser bpmnUser) {
        Task task = task(id);
        comment(id, procInstId, comment, bpmnUser);
        // The task and target key go to ActUtil.jump, and the task ids it returns receive
        // candidates through assign like any new task.
        assign(ActUtil.jump(task, backTaskKey, null), assignees, priority);
    }

    public PageResult<HistoricTaskResponse> doneList(String name, String categoryId, Integer priority, String appId, LoginUser loginUser,
                                                     List<ComboModel> allUser, int pageNo, int pageSize) {
        // Finished tasks the user was assignee of, most recently ended first.
        HistoricTaskInstanceQuery query = historyService().createHistoricTaskInstanceQuery().taskAssignee(loginUser.getAccount())
                .finished().orderByHistoricTaskInstanceEndTime().desc();
        filterTasks(query, name, categoryId, priority);
        if (StrUtil.isNotBlank(appId)) {
            // The app filter becomes the process keys registered for that app. With no keys, an
            // empty page is returned without querying.
            List<String> keys = ActivitiContext.zProcessService().list(new LambdaQueryWrapper<ActivitiZProcess>().eq(ActivitiZProcess::getAppid, appId))
                    .stream().map(ActivitiZProcess::getProcessKey).distinct().collect(Collectors.toList());
            if (keys.isEmpty()) {
                return pageResult(new ArrayList<>(), 0, pageNo, pageSize);
            }
            query.processDefinitionKeyIn(keys);
        }
        Map<String, String> names = userNames(allUser);
        List<HistoricTaskResponse> rows = query.listPage((pageNo - 1) * pageSize, pageSize).stream()
                .map(t -> historicTask(t, names)).collect(Collectors.toList());
        return pageResult(rows, query.count(), pageNo, pageSize);
    }

    public void deleteHistoric(String ids) {
        // Each comma-separated id is trimmed, and empty entries are skipped.
        StrUtil.split(ids, ',', true, true).forEach(id -> historyService().deleteHistoricTaskInstance(id));
    }

    // ---------------- 流程实例 ----------------

    public List<RunProcessInsResponse> getRunningProcess(String name, String categoryId, String key, List<ComboModel> allUser) {
        // Not paged: returns every matching instance, highest id first. Applicant names map the
        // account through allUser, falling back to the raw account.
        ProcessInstanceQuery query = runtimeService().createProcessInstanceQuery().orderByProcessInstanceId().desc();
        if (StrUtil.isNotBlank(name)) {
            query.processInstanceNameLike("%" + name + "%");
        }
        if (StrUtil.isNotBlank(categoryId)) {
            query.processDefinitionCategory(categoryId);
        }
        if (StrUtil.isNotBlank(key)) {
            query.processDefinitionKey(key);
        }
        Map<String, String> names = userNames(allUser);
        List<RunProcessInsResponse> list = new ArrayList<>();
        for (ProcessInstance instance : query.list()) {
            RunProcessInsResponse response = new RunProcessInsResponse();
            response.setId(instance.getId());
            response.setName(StrUtil.blankToDefault(instance.getName(), instance.getProcessDefinitionName()));
            response.setKey(instance.getProcessDefinitionKey());
            response.setVersion(instance.getProcessDefinitionVersion());
            response.setProcDefId(instance.getProcessDefinitionId());
            response.setBusinessKey(instance.getBusinessKey());
            // 0 means suspended, 1 means active, matching the codes used by updateStatus.
            response.setStatus(instance.isSuspended() ? 0 : 1);
            response.setCurrTaskName(taskService().createTaskQuery().processInstanceId(instance.getId()).list().stream()
                    .map(Task::getName).collect(Collectors.joining(",")));
            ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(instance.getId());
            if (business != null) {
                response.setApplyer(names.getOrDefault(business.getUserId(), business.getUserId()));
                response.setTitle(business.getTitle());
                response.setTableId(business.getTableId());
                response.setTableName(business.getTableName());
            }
            ActivitiZProcess process = ActivitiContext.zProcessService().getById(instance.getProcessDefinitionId());
            response.setRouteName(process == null ? null : process.getRouteName());
            list.add(response);
        }
        return list;
    }

    public void delInsByIds(String ids, String reason) {
        for (String id : StrUtil.split(ids, ',', true, true)) {
            // The business row is looked up before deletion. Instances without one are still
            // deleted.
            ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(id);
            runtimeService().deleteProcessInstance(id, reason);
            if (business != null) {
                business.setStatus(STATUS_DRAFT);
                business.setResult(RESULT_CANCEL);
                ActivitiContext.zBusinessService().updateById(business);
            }
        }
    }

    public void updateStatus(String id, Integer status) {
        // 1 activates; any other value suspends. A null status throws on unboxing.
        if (status == 1) {
            runtimeService().activateProcessInstanceById(id);
        } else {
            runtimeService().suspendProcessInstanceById(id);
        }
    }

    public List<HistoricProcessInsResponse> getFinishedProcess(String name, String categoryId, String key, String startDate, String endDate,
                                                               List<ComboModel> allUser) {
        // Finished instances only, most recently ended first, not paged.
        HistoricProcessInstanceQuery query = historyService().createHistoricProcessInstanceQuery().finished()
                .orderByProcessInstanceEndTime().desc();
        if (StrUtil.isNotBlank(name)) {
            query.processInstanceNameLike("%" + name + "%");
        }
        if (StrUtil.isNotBlank(categoryId)) {
            query.processDefinitionCategory(categoryId);
        }
        if (StrUtil.isNotBlank(key)) {
            query.processDefinitionKey(key);
        }
        if (StrUtil.isNotBlank(startDate)) {
            // Dates are widened to whole days. For example, startDate and endDate of the same day
            // keep instances started from that day's 00:00 and finished by its last millisecond.
            query.startedAfter(DateUtil.beginOfDay(DateUtil.parse(startDate)));
        }
        if (StrUtil.isNotBlank(endDate)) {
            query.finishedBefore(DateUtil.endOfDay(DateUtil.parse(endDate)));
        }
        Map<String, String> names = userNames(allUser);
        List<HistoricProcessInsResponse> list = new ArrayList<>();
        for (HistoricProcessInstance instance : query.list()) {
            HistoricProcessInsResponse response = new HistoricProcessInsResponse();
            response.setId(instance.getId());
            response.setName(StrUtil.blankToDefault(instance.getName(), instance.getProcessDefinitionName()));
            response.setKey(instance.getProcessDefinitionKey());
            response.setVersion(instance.getProcessDefinitionVersion());
            response.setProcDefId(instance.getProcessDefinitionId());
            response.setBusinessKey(instance.getBusinessKey());
            response.setStartTime(instance.getStartTime());
            response.setEndTime(instance.getEndTime());
            response.setDuration(instance.getDurationInMillis());
            response.setDeleteReason(instance.getDeleteReason());
            // The applicant is the engine's start user, which apply sets through identityService.
            response.setApplyer(names.getOrDefault(instance.getStartUserId(), instance.getStartUserId()));
            ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(instance.getId());
            if (business != null) {
                response.setTitle(business.getTitle());
                response.setResult(business.getResult());
            }
            list.add(response);
        }
        return list;
    }

    public void delHistoricInsByIds(String ids) {
        StrUtil.split(ids, ',', true, true).forEach(id -> historyService().deleteHistoricProcessInstance(id));
    }

    // ---------------- 按钮、表单、入口、字段权限 ----------------

    public void addButton(ActButtonRequest request) {
        ActivitiContext.activiButtonService().addButton(request);
    }

    public List<ActButton> selectButton(ActButtonRequest request) {
        return ActivitiContext.activiButtonService().getButtons(request);
    }

    public void addActFrom(ActFromRequest request) {
        ActivitiContext.actFromService().addActFrom(request);
    }

    public void editActFrom(ActFromRequest request) {
        ActivitiContext.actFromService().editActFrom(request);
    }

    public PageResult<ActFromDTO> getFromPage(ActFromRequest request) {
        return ActivitiContext.actFromService().getFromPage(request);
    }

    public ActFromDTO getActFormById(String id) {
        return ActivitiContext.actFromService().getActFormById(id);
    }

    public void add(ActEntranceRequest request) {
        ActivitiContext.actEntranceService().add(request);
    }

    public void edit(ActEntranceRequest request) {
        ActivitiContext.actEntranceService().edit(request);
    }

    public void del(ActEntranceRequest request) {
        ActivitiContext.actEntranceService().del(request);
    }

    public ActEntranceDTO detail(ActEntranceRequest request) {
        return ActivitiContext.actEntranceService().detail(request);
    }

    public PageResult<ActEntranceDTO> findPage(ActEntranceRequest request) {
        return ActivitiContext.actEntranceService().findPage(request);
    }

    public List<ActEntranceDTO> findList(ActEntranceRequest request) {
        return ActivitiContext.actEntranceService().findList(request);
    }

    public void saveActZNodeAuth(ActivitiZNodeAuthRequest request) {
        ActivitiContext.zNodeAuthService().saveActZNodeAuth(request);
    }

    /**
     * Field permissions for one task of one process; formBizCode narrows the list only when it is
     * not blank.
     */
    public List<ActivitiZNodeAuth> fetchActFormColByTaskId(String processId, String taskId, String formBizCode) {
        return ActivitiContext.zNodeAuthService().list(new LambdaQueryWrapper<ActivitiZNodeAuth>()
                .eq(ActivitiZNodeAuth::getProcessId, processId).eq(ActivitiZNodeAuth::getTaskId, taskId)
                .eq(StrUtil.isNotBlank(formBizCode), ActivitiZNodeAuth::getFormBizCode, formBizCode));
    }

    // ---------------- 内部方法 ----------------

    private BpmnModel modelToBpmn(String modelId) {
        // Any failure while reading the editor source or converting it is rethrown as a conversion
        // error naming the model id.
        try {
            byte[] source = repositoryService().getModelEditorSource(modelId);
            return new BpmnJsonConverter().convertToBpmnModel(objectMapper().readTree(source));
        } catch (Exception e) {
            throw new ActivitiException("模型转换出错：" + modelId, e);
        }
    }

    /**
     * Field names match what BpmnModelFactory.parseBpmnModelTreeNode and the tree client read:
     * treeId, treePid, treeName, type, modelId.
     */
    private Map<String, String> treeMap(String id, String pid, String name, String type, String modelId) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("treeId", id);
        map.put("treePid", pid);
        map.put("treeName", name);
        map.put("type", type);
        map.put("modelId", modelId);
        return map;
    }

    private void addTreeNodes(FlowElementsContainer container, String pid, String modelId, List<Map<String, String>> list) {
        for (FlowElement element : container.getFlowElements()) {
            // Start 2, end 5, gateway 4, any other activity (tasks, subprocesses, call activities)
            // 3. Flows and other events get no entry.
            String type = element instanceof StartEvent ? "2" : element instanceof EndEvent ? "5"
                    : element instanceof Gateway ? "4" : element instanceof Activity ? "3" : null;
            if (type != null) {
                list.add(treeMap(element.getId(), pid, element.getName(), type, modelId));
            }
            // A subprocess is listed first as type 3, then its contents are added with the
            // subprocess id as their parent.
            if (element instanceof SubProcess) {
                addTreeNodes((SubProcess) element, element.getId(), modelId, list);
            }
        }
    }

    private ProcessNode firstNode(String procDefId, Map<String, Object> variables) {
        // get(0) requires a start event in the main process.
        org.activiti.bpmn.model.Process process = repositoryService().getBpmnModel(procDefId).getMainProcess();
        return nextNode(process, process.findFlowElementsOfType(StartEvent.class).get(0).getId(), variables);
    }

    /**
     * 从节点出发的下一个任务或结束节点，排他网关按变量计算条件
     */
    private ProcessNode nextNode(org.activiti.bpmn.model.Process process, String fromId, Map<String, Object> variables) {
        // Outgoing flows of fromId are searched across the main process's top-level flows.
        List<SequenceFlow> outgoing = process.findFlowElementsOfType(SequenceFlow.class).stream()
                .filter(f -> fromId.equals(f.getSourceRef())).collect(Collectors.toList());
        // The first flow whose condition evaluates to true wins; otherwise the first flow with no
        // condition; with neither, the method returns null. The order is the model's flow order.
        SequenceFlow chosen = outgoing.stream().filter(f -> StrUtil.isNotBlank(f.getConditionExpression()) && evaluate(f.getConditionExpression(), variables))
                .findFirst().orElse(outgoing.stream().filter(f -> StrUtil.isBlank(f.getConditionExpression())).findFirst().orElse(null));
        if (chosen == null) {
            return null;
        }
        FlowElement target = process.getFlowElement(chosen.getTargetRef());
        // Gateways are followed recursively with the same variables, so the result is the first
        // non-gateway target. For example, start → gateway with ${amount > 1000} to Manager and an
        // unconditioned flow to Clerk, with amount 500, gives Clerk.
        if (target instanceof Gateway) {
            return nextNode(process, target.getId(), variables);
        }
        ProcessNode node = new ProcessNode().setId(target.getId()).setTitle(target.getName());
        // Any target that is not an end event is reported as type 1 and filled with node
        // assignments.
        return target instanceof EndEvent ? node.setType(2) : ActivitiContext.zNodeService().fillNode(node.setType(1));
    }

    private boolean evaluate(String expression, Map<String, Object> variables) {
        try {
            SimpleContext context = new SimpleContext();
            // Each variable becomes a constant value expression in a fresh context, and the
            // condition is coerced to Boolean. For example, ${amount > 1000} with amount 500 gives
            // false.
            variables.forEach((k, v) -> context.setVariable(k, EL_FACTORY.createValueExpression(v, Object.class)));
            return Boolean.TRUE.equals(EL_FACTORY.createValueExpression(context, expression, Boolean.class).getValue(context));
        } catch (Exception e) {
            // Any exception counts as false, so that flow is simply not chosen.
            return false;
        }
    }

    /**
     * 新任务交给处理人账号（逗号分隔）；未选时用节点配置的用户、角色和部门中的人
     */
    private void assign(List<String> taskIds, String assignees, Integer priority) {
        // Explicit accounts apply to every task in the list. Without them, each task's node, found
        // by its definition key, supplies its users plus members of its roles and departments. For
        // example, users [u1] and a role with [u1, u2] give candidates u1 and u2.
        for (String taskId : taskIds) {
            Task task = task(taskId);
            List<String> accounts = StrUtil.split(assignees, ',', true, true);
            if (accounts.isEmpty()) {
                ProcessNode node = fetchNode(task.getTaskDefinitionKey());
                List<LoginUser> users = new ArrayList<>(node.getUsers());
                node.getRoles().forEach(r -> users.addAll(ActivitiContext.zNodeService().getBaseMapper().selectUserByRoleId(r.getRoleId())));
                node.getDepartments().forEach(d -> users.addAll(ActivitiContext.zNodeService().getBaseMapper().selectUserDepartmentId(d.getOrgId())));
                accounts = users.stream().map(LoginUser::getAccount).distinct().collect(Collectors.toList());
            }
            // Candidates are added rather than an assignee being set, so any of them can claim the
            // task. An empty account list leaves the task without candidates.
            accounts.forEach(account -> taskService().addCandidateUser(taskId, account));
            if (priority != null) {
                taskService().setPriority(taskId, priority);
            }
        }
    }

    private void comment(String taskId, String procInstId, String comment, BpmnUser bpmnUser) {
        // Activiti takes the comment author from the thread's authenticated user, so it is set
        // before addComment.
        identityService().setAuthenticatedUserId(bpmnUser.getAccount());
        taskService().addComment(taskId, procInstId, comment);
    }

    private Task task(String id) {
        // Throws instead of returning null, so callers can use the task directly.
        Task task = taskService().createTaskQuery().taskId(id).singleResult();
        if (task == null) {
            throw new BpmnActivitiException("任务不存在：" + id);
        }
        return task;
    }

    /**
     * 库中的流程定义（部署缓存里的分类是BPMN的targetNamespace）
     */
    private ProcessDefinition definition(String procDefId) {
        // Returns null for an unknown id.
        return repositoryService().createProcessDefinitionQuery().processDefinitionId(procDefId).singleResult();
    }

    private boolean isEnded(String procInstId) {
        // An id absent from the runtime query counts as ended, which includes deleted and unknown
        // instances.
        return runtimeService().createProcessInstanceQuery().processInstanceId(procInstId).count() == 0;
    }

    private HistoricTaskResponse historicTask(HistoricTaskInstance task, Map<String, String> names) {
        HistoricTaskResponse response = new HistoricTaskResponse();
        response.setId(task.getId());
        response.setName(task.getName());
        response.setKey(task.getTaskDefinitionKey());
        response.setProcInstId(task.getProcessInstanceId());
        response.setProcDefId(task.getProcessDefinitionId());
        response.setProcessName(definition(task.getProcessDefinitionId()).getName());
        response.setAssignee(task.getAssignee());
        // A null names map leaves assigneeName null; an assignee missing from the map also gives
        // null.
        response.setAssigneeName(names == null ? null : names.get(task.getAssignee()));
        response.setPriority(task.getPriority());
        response.setDeleteReason(task.getDeleteReason());
        response.setStartTime(task.getStartTime());
        response.setEndTime(task.getEndTime());
        // All task comments, joined by a full-width semicolon.
        response.setComment(taskService().getTaskComments(task.getId()).stream().map(Comment::getFullMessage).collect(Collectors.joining("；")));
        ActivitiZBusiness business = ActivitiContext.zBusinessService().getByProcInstId(task.getProcessInstanceId());
        if (business != null) {
            response.setTableId(business.getTableId());
            response.setTableName(business.getTableName());
            response.setTitle(business.getTitle());
        }
        return response;
    }

    private <T> PageResult<T> pageResult(List<T> rows, long total, int pageNo, int pageSize) {
        // Wraps rows that are already paged and a total that was counted separately, since engine
        // queries page themselves.
        Page<T> page = new Page<>(pageNo, pageSize);
        page.setTotal(total);
        page.setRecords(rows);
        return PageResultFactory.createPageResult(page);
    }

    private List<String> formFields(Map<String, Object> paramMap) {
        // The split trims entries and drops empty ones, so a missing key gives an empty field
        // list.
        return StrUtil.split((String) paramMap.get("filedNames"), ',', true, true);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> formData(Map<String, Object> paramMap) {
        Object data = paramMap.get("formDataMap");
        // A missing formDataMap gives an empty map, so every field then binds null.
        return data == null ? new HashMap<>() : (Map<String, Object>) data;
    }

    private static void filterTasks(TaskInfoQuery<?, ?> query, String name, String categoryId, Integer priority) {
        // Shared by runtime and history task queries through TaskInfoQuery. The name matches
        // anywhere, category is a one-element IN, and priority must match exactly.
        if (StrUtil.isNotBlank(name)) {
            query.taskNameLike("%" + name + "%");
        }
        if (StrUtil.isNotBlank(categoryId)) {
            query.processCategoryIn(Collections.singletonList(categoryId));
        }
        if (priority != null) {
            query.taskPriority(priority);
        }
    }

    private static Map<String, String> userNames(List<ComboModel> allUser) {
        // Maps username to title. Duplicate usernames keep the first title, and a null title makes
        // toMap throw.
        return allUser.stream().collect(Collectors.toMap(ComboModel::getUsername, ComboModel::getTitle, (a, b) -> a));
    }

    /**
     * 表名、字段名只能是字母、数字和下划线
     */
    private String identifier(String name) {
        // A name must start with a letter or underscore and contain only letters, digits and
        // underscores. For example, "leave_form" becomes `leave_form`, while "form-1" or "a b"
        // throws.
        if (name == null || !name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new BpmnActivitiException("非法的表名或字段名：" + name);
        }
        return "`" + name + "`";
    }

    private JdbcTemplate jdbc() {
        // Fetched from the Spring context on every call through SpringUtil, which UnitApplication
        // imports.
        return SpringUtil.getBean(JdbcTemplate.class);
    }
}
