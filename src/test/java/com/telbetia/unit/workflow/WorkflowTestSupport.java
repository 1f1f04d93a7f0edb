package com.telbetia.unit.workflow;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;

import java.util.List;

import org.activiti.bpmn.BpmnAutoLayout;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.SequenceFlow;
import org.activiti.editor.language.json.converter.BpmnJsonConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Calls the workflow endpoints as a signed-in user and builds the test flows as the modeler would save them.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class WorkflowTestSupport {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    String call(MockHttpServletRequestBuilder request, String user) throws Exception {
        // The body is decoded as UTF-8 only when the response declares no charset of its own.
        return mockMvc.perform(request.header("Authorization", user)).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
    }

    String getJson(String url, String user, String... params) throws Exception {
        MockHttpServletRequestBuilder request = get(url);
        // Params come in name, value pairs, e.g. "pageNo", "2", "pageSize", "2"; an odd count
        // throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return call(request, user);
    }

    String postJson(String url, String user, String json) throws Exception {
        // Every single quote becomes a double quote, so {'id':'5'} is sent as {"id":"5"}; a value
        // holding an apostrophe would break the JSON.
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json.replace('\'', '"')), user);
    }

    /**
     * T is taken from the caller's cast; a wildcard or filter path gives a List and a whole number
     * gives an Integer, so a wrong cast throws ClassCastException.
     */
    static <T> T read(String json, String path) {
        return JsonPath.read(json, path);
    }

    /**
     * Saves a model through the editor endpoints and deploys it for the table leave_form; returns the definition id.
     * With a gateway: start, deptApprove, gw (days > 3: bossApprove, else hrApprove), end; without: start, deptApprove, hrApprove, end.
     */
    String deploy(String key, boolean gateway, String routeName) throws Exception {
        // No assignee is set on deptApprove in the model.
        return deploy(key, gateway, routeName, null);
    }

    /**
     * The same flow with deptApprove assigned to deptAssignee in the model itself.
     */
    String deploy(String key, boolean gateway, String routeName, String deptAssignee) throws Exception {
        // leave_form must exist before deployment names it as businessTable and before apply
        // writes name and days into it.
        jdbcTemplate.execute("create table if not exists leave_form (id varchar(64) primary key, name varchar(50), days int)");
        String location = mockMvc.perform(get("/activiti/activitiService/create").param("name", key).param("key", key)
                .header("Authorization", "admin")).andReturn().getResponse().getRedirectedUrl();
        // Takes everything after the 8-character "modelId=", e.g. "x?modelId=42" gives "42".
        String modelId = location.substring(location.indexOf("modelId=") + 8);
        call(post("/activiti/activitiService/model/" + modelId + "/save").param("name", key)
                .param("json_xml", modelJson(key, gateway, deptAssignee)), "admin");
        // The deployment's id, read from $.data.id, is the definition id that apply and backToTask
        // take.
        return read(getJson("/activiti/activitiService/deployment/deploy", "admin", "id", modelId, "routeName", routeName,
                "businessTable", "leave_form", "categoryId", "oa", "type", "1"), "$.data.id");
    }

    /**
     * Builds the flow with Activiti model classes and returns it as editor JSON, the form the save
     * endpoint takes as json_xml.
     */
    static String modelJson(String key, boolean gateway, String deptAssignee) {
        BpmnModelActImpl f = new BpmnModelActImpl();
        BpmnModel model = new BpmnModel();
        org.activiti.bpmn.model.Process p = new org.activiti.bpmn.model.Process();
        p.setId(key);
        p.setName(key);
        model.addProcess(p);
        p.addFlowElement(f.createStartEvent("start", "开始"));
        p.addFlowElement(f.createUserTask("deptApprove", "部门审批", deptAssignee));
        p.addFlowElement(f.createUserTask("hrApprove", "人事审批", null));
        p.addFlowElement(f.createEndEvent());
        p.addFlowElement(f.createSequenceFlow("start", "deptApprove"));
        // The flows refer to the end event by the id "end".
        p.addFlowElement(f.createSequenceFlow("hrApprove", "end"));
        if (gateway) {
            p.addFlowElement(f.createExclusiveGateway("gw", "天数"));
            p.addFlowElement(f.createUserTask("bossApprove", "总经理审批", null));
            p.addFlowElement(f.createSequenceFlow("deptApprove", "gw"));
            // The branch conditions read the days variable, so the route depends on the days
            // written into the form.
            p.addFlowElement(f.createSequenceFlow("gw", "bossApprove", "长假", "${days > 3}"));
            p.addFlowElement(f.createSequenceFlow("gw", "hrApprove", "短假", "${days <= 3}"));
            p.addFlowElement(f.createSequenceFlow("bossApprove", "end"));
        } else {
            p.addFlowElement(f.createSequenceFlow("deptApprove", "hrApprove"));
        }
        // Each flow is added to its source node's outgoing list here; only the outgoing side is
        // linked.
        for (SequenceFlow flow : p.findFlowElementsOfType(SequenceFlow.class)) {
            ((FlowNode) p.getFlowElement(flow.getSourceRef())).getOutgoingFlows().add(flow);
        }
        // Auto-layout adds the diagram coordinates before the model is turned into editor JSON.
        new BpmnAutoLayout(model).execute();
        return new BpmnJsonConverter().convertToJson(model).toString();
    }

    /**
     * Adds a draft in leave_form as admin and submits it with the first task for the given account; returns the business id.
     */
    String apply(String procDefId, String title, int days, String firstAssignee) throws Exception {
        return apply(procDefId, title, days, firstAssignee, false);
    }

    /**
     * With firstGateway the applicant completes the first task and the next one goes to the given accounts.
     */
    String apply(String procDefId, String title, int days, String assignees, boolean firstGateway) throws Exception {
        // The draft is always added as admin, with name "admin" and the given days.
        postJson("/processBusi/add", "admin", "{'procDefId':'" + procDefId + "','procDeTitle':'" + title + "','tableName':'leave_form',"
                + "'appId':'','filedNames':'name,days','formDataMap':{'name':'admin','days':" + days + "},'type':1}");
        // Takes the first row whose title matches, so titles must be unique; the callers' random
        // keys keep them so.
        String id = read(getJson("/processBusi/listData", "admin", "title", title), "$.data.rows[0].id");
        postJson("/processBusi/apply", "admin", "{'id':'" + id + "','assignees':'" + assignees + "','firstGateway':" + firstGateway + "}");
        return id;
    }

    /**
     * The caller's open tasks of one instance.
     */
    List<String> todo(String user, String procInstId) throws Exception {
        // The filter keeps the ids of rows of this instance and gives an empty list when none
        // match; only the first 100 open tasks are searched.
        return read(getJson("/processTask/todoList", user, "pageSize", "100"), "$.data.rows[?(@.procInstId == '" + procInstId + "')].id");
    }

    String pass(String user, String taskId, String procInstId, String assignees) throws Exception {
        // Approves with the comment 同意 and all notifications off; assignees receive the next task.
        return postJson("/processTask/pass", user, "{'id':'" + taskId + "','procInstId':'" + procInstId + "','comment':'同意','assignees':'"
                + assignees + "','priority':1,'sendMessage':false,'sendSms':false,'sendEmail':false}");
    }
}
