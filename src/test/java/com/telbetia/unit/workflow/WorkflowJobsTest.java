/*
 * Drives the Activiti-based workflow module through its HTTP endpoints and the tables it writes,
 * using helpers inherited from WorkflowTestSupport for deploying, applying, listing and passing
 * tasks. Most tests deploy their own process under a key with a random eight-digit suffix, so they
 * share the engine tables without reading each other's rows. As the assertions show, the flow
 * begins with a deptApprove task and leads through gateway gw to bossApprove when days is over 3.
 * The Authorization header carries the acting user's name, and an empty header is answered with
 * A0301.
 */
package com.telbetia.unit.workflow;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import cn.hutool.core.util.RandomUtil;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.api.WorkflowApi;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The workflow jobs through the HTTP layer and the engine: one flow from model to finished instance.
 */
class WorkflowJobsTest extends WorkflowTestSupport {

    @Autowired
    WorkflowApi workflowApi;

    @Autowired
    ActivitiOperator activitiOperator;

    @Test
    void designerDeploysItsFlow() throws Exception {
        // Counting definitions before and after keeps the check valid whatever other tests have
        // deployed.
        long before = jdbcTemplate.queryForObject("select count(*) from ACT_RE_PROCDEF", Long.class);
        // For admin, the designer test endpoint deploys one flow. With an empty user it answers
        // A0301, and the count shows it deploys nothing more.
        assertThat(getJson("/bpmnDesigner/test", "admin")).contains("\"data\":true");
        assertThat(getJson("/bpmnDesigner/test", "")).contains("A0301");
        assertThat(jdbcTemplate.queryForObject("select count(*) from ACT_RE_PROCDEF", Long.class)).isEqualTo(before + 1);
        // The WorkflowApi bean is the same instance as ActivitiOperator.
        assertThat(workflowApi).isSameAs(activitiOperator);
    }

    @Test
    void modelsAreEditedDeployedAndExported() throws Exception {
        String key = "m" + RandomUtil.randomNumbers(8);
        // deploy returns the process definition id. The matching editable model is then found in
        // the model list by keyword search on the key.
        String procDefId = deploy(key, true, "/leave");
        String modelId = read(getJson("/activiti/activitiService/modelListData", "admin", "keyWord", key), "$.data.rows[0].id");
        assertThat(getJson("/activiti/activitiService/model/" + modelId + "/json", "admin")).contains("\"process_id\":\"" + key + "\"");
        assertThat(getJson("/activiti/activitiService/editor/stencilset", "admin")).contains("UserTask");
        List<String> types = read(getJson("/activiti/activitiService/bpmnToVueOrReactTree/" + modelId, "admin"), "$.data[*].type");
        // The tree holds seven element nodes, three of which share type 3. Their order is not
        // checked.
        assertThat(types).containsExactlyInAnyOrder("0", "1", "3", "3", "3", "5", "2");
        assertThat(getJson("/biz/flowElement/" + modelId, "admin")).contains("\"id\":\"gw\"");
        // getBpmnXml takes a deployment id, so it is looked up in ACT_RE_PROCDEF from the
        // definition id.
        String deploymentId = jdbcTemplate.queryForObject("select DEPLOYMENT_ID_ from ACT_RE_PROCDEF where ID_ = ?", String.class, procDefId);
        assertThat(getJson("/activiti/activitiService/getBpmnXml", "admin", "deploymentId", deploymentId)).contains("${days > 3}");
        // The exported file name ends in the key followed by .bpmn20.xml.
        assertThat(mockMvc.perform(get("/activiti/activitiService/export").param("id", modelId).header("Authorization", "admin"))
                .andReturn().getResponse().getHeader("Content-Disposition")).endsWith(key + ".bpmn20.xml");
        assertThat(getJson("/activiti/activitiService/delete/" + modelId, "admin")).contains("删除成功");
        // After the delete, the keyword search finds no model at all.
        assertThat((Integer) read(getJson("/activiti/activitiService/modelListData", "admin", "keyWord", key), "$.data.totalRows")).isZero();
    }

    @Test
    void processDefinitionsAreManaged() throws Exception {
        String key = "d" + RandomUtil.randomNumbers(8);
        String procDefId = deploy(key, true, "");
        // A definition with no linked form cannot change status. Once updateInfo sets the route
        // and the business table, the same status call succeeds.
        assertThat(postJson("/processDef/updateStatus", "admin", "{'id':'" + procDefId + "','status':0}")).contains("未设置关联表单");
        postJson("/processDef/updateInfo", "admin", "{'id':'" + procDefId + "','routeName':'/leave','businessTable':'leave_form'}");
        postJson("/processDef/updateStatus", "admin", "{'id':'" + procDefId + "','status':0}");
        assertThat((Integer) read(getJson("/processDef/listData", "admin", "lckey", key), "$.data.rows[0].status")).isZero();
        // Node users are stored and read back under the nodeId, and here the key itself serves as
        // that node id.
        postJson("/processDef/editNodeUser", "admin", "{'nodeId':'" + key + "','userIds':'lisi','roleIds':'101'}");
        assertThat(getJson("/processDef/getNode/" + key, "admin")).contains("\"account\":\"lisi\"", "\"roleId\":\"101\"");
        // The definition has five nodes. Its first task is deptApprove, and getNextNode from
        // deptApprove returns null.
        assertThat((List<?>) read(postJson("/processDef/getProcessNode", "admin", "{'id':'" + procDefId + "'}"), "$.data")).hasSize(5);
        assertThat((String) read(getJson("/processDef/getFirstNode", "admin", "procDefId", procDefId), "$.data.id")).isEqualTo("deptApprove");
        assertThat((String) read(getJson("/processDef/getNextNode", "admin", "procDefId", procDefId, "currActId", "deptApprove"), "$.data"))
                .isNull();
        String modelId = read(getJson("/activiti/activitiService/modelListData", "admin", "keyWord", key), "$.data.rows[0].id");
        // setEl rewrites the condition on flow_gw_bossApprove from days > 3 to days > 10. The
        // export below shows that change together with the added start listener on deptApprove.
        postJson("/processDef/setEl", "admin", "{'modelId':'" + modelId + "','nodeId':'flow_gw_bossApprove','requests':"
                + "[{'fieldName':'days','elOperator':'>','fieldVal':'10','sort':1}]}");
        assertThat(getJson("/activiti/expression/getExpression", "admin", "modelId", modelId, "nodeId", "flow_gw_bossApprove")).contains("\"fieldVal\":\"10\"");
        postJson("/processDef/createEventListener", "admin", "{'modelId':'" + modelId + "','nodeId':'deptApprove','eventType':'start',"
                + "'listenerType':'execution','classUrl':'com.telbetia.unit.bpmn.activiti.listener.MultiInstanceTaskHandlerListener'}");
        String xml = mockMvc.perform(get("/activiti/activitiService/export").param("id", modelId).header("Authorization", "admin"))
                .andReturn().getResponse().getContentAsString();
        assertThat(xml).contains("${days > 10}", "executionListener event=\"start\"");
        // An unknown nodeId is answered with code 95008.
        assertThat(postJson("/processDef/setEl", "admin", "{'modelId':'" + modelId + "','nodeId':'nope','requests':[]}")).contains("95008");
        // convertToModel adds a second model from the deployed definition, so the key search now
        // counts two, one of them with category oa.
        postJson("/processDef/convertToModel", "admin", "{'id':'" + procDefId + "'}");
        String models = getJson("/activiti/activitiService/modelListData", "admin", "keyWord", key);
        assertThat((Integer) read(models, "$.data.totalRows")).isEqualTo(2);
        assertThat((List<String>) read(models, "$.data.rows[*].category")).contains("oa");
        // The first delete of the definition succeeds, and a second delete of the same id gets an
        // error message instead.
        assertThat(postJson("/processDef/delByIds", "admin", "{'ids':'" + procDefId + "'}")).contains("\"success\":true");
        assertThat(postJson("/processDef/delByIds", "admin", "{'ids':'" + procDefId + "'}")).contains("无法删除");
    }

    @Test
    void applicationPassesTwoUsersToTheEnd() throws Exception {
        String key = "f" + RandomUtil.randomNumbers(8);
        String procDefId = deploy(key, true, "/leave");
        // apply submits an application for 5 days by zhangsan and returns the id of its
        // act_z_business row. That row links to the process instance and to the form row.
        String businessId = apply(procDefId, key, 5, "zhangsan");
        Map<String, Object> business = jdbcTemplate.queryForMap("select * from act_z_business where id = ?", businessId);
        String procInstId = (String) business.get("proc_inst_id");
        // The saved form is read back from leave_form using the business row's table_id.
        assertThat(getJson("/processBusi/getForm", "admin", "tableId", (String) business.get("table_id"), "tableName", "leave_form"))
                .contains("\"days\":5");
        assertThat(getJson("/processIns/getRunningProcess", "admin", "key", key)).contains("\"currTaskName\":\"部门审批\"");
        // The first task belongs only to zhangsan; lisi has nothing yet.
        assertThat(todo("lisi", procInstId)).isEmpty();
        // zhangsan passes and names lisi as the next assignee. Since 5 days is more than 3, the
        // flow moves on to bossApprove.
        pass("zhangsan", todo("zhangsan", procInstId).get(0), procInstId, "lisi");
        String bossTask = todo("lisi", procInstId).get(0);
        assertThat(getJson("/processTask/todoList", "lisi", "pageSize", "100")).contains("\"key\":\"bossApprove\"");
        MockHttpServletResponse image = mockMvc.perform(get("/activiti/activitiService/getHighlightImg/" + procInstId)
                .header("Authorization", "admin")).andReturn().getResponse();
        // The highlight diagram must start with the standard PNG signature bytes.
        assertThat(image.getContentAsByteArray()).startsWith(0x89, 'P', 'N', 'G');
        // lisi passes the last task with no next assignee, which ends the instance. The business
        // row then reads status 2 and result 2.
        assertThat(pass("lisi", bossTask, procInstId, "")).contains("\"success\":true");
        assertThat(jdbcTemplate.queryForMap("select status, result from act_z_business where id = ?", businessId))
                .containsEntry("status", 2).containsEntry("result", 2);
        assertThat(getJson("/processIns/getFinishedProcess", "admin", "key", key)).contains("\"result\":2");
        List<String> flow = read(getJson("/processTask/historicFlow", "admin", "id", procInstId), "$.data[*].assignee");
        assertThat(flow).containsExactly("zhangsan", "lisi");
        assertThat(getJson("/processTask/doneList", "lisi", "pageSize", "100")).contains(bossTask);
        // Deleting the historic task removes it from lisi's done list. Deleting the historic
        // instance then removes it from the finished list.
        postJson("/processTask/deleteHistoric", "admin", "{'ids':'" + bossTask + "'}");
        assertThat(getJson("/processTask/doneList", "lisi", "pageSize", "100")).doesNotContain(bossTask);
        postJson("/processIns/delHistoricInsByIds", "admin", "{'ids':'" + procInstId + "'}");
        assertThat(getJson("/processIns/getFinishedProcess", "admin", "key", key)).doesNotContain(procInstId);
        // The application is no longer a draft, so deleting its business row is refused.
        assertThat(postJson("/processBusi/delByIds", "admin", "{'ids':'" + businessId + "'}")).contains("仅能删除草稿状态的申请");
        // A pass request with an empty body is answered with HTTP 400.
        assertThat(mockMvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/processTask/pass")
                .contentType("application/json").content("{}").header("Authorization", "lisi")).andReturn().getResponse().getStatus()).isEqualTo(400);
    }

    @Test
    void applicationsAreRejectedCancelledSuspendedAndDeleted() throws Exception {
        String key = "r" + RandomUtil.randomNumbers(8);
        String businessId = apply(deploy(key, true, "/leave"), key, 2, "zhangsan");
        String procInstId = jdbcTemplate.queryForObject("select proc_inst_id from act_z_business where id = ?", String.class, businessId);
        // The running list reports status 0 while the instance is set to 0, and the next call
        // restores status 1 before the task is sent back.
        postJson("/processIns/updateInsStatus", "admin", "{'id':'" + procInstId + "','status':0}");
        assertThat(getJson("/processIns/getRunningProcess", "admin", "key", key)).contains("\"status\":0");
        postJson("/processIns/updateInsStatus", "admin", "{'id':'" + procInstId + "','status':1}");
        // back on zhangsan's task returns the business row to status 0 with result 3, which is
        // what allows it to be submitted again below.
        postJson("/processTask/back", "zhangsan", "{'id':'" + todo("zhangsan", procInstId).get(0) + "','procInstId':'" + procInstId
                + "','comment':'不批','sendMessage':false,'sendSms':false,'sendEmail':false}");
        assertThat(jdbcTemplate.queryForMap("select status, result from act_z_business where id = ?", businessId))
                .containsEntry("status", 0).containsEntry("result", 3);
        // Each re-apply starts a new process instance, so proc_inst_id is read again before the
        // cancel and before the delete.
        postJson("/processBusi/apply", "admin", "{'id':'" + businessId + "','assignees':'zhangsan'}");
        procInstId = jdbcTemplate.queryForObject("select proc_inst_id from act_z_business where id = ?", String.class, businessId);
        postJson("/processBusi/cancel", "admin", "{'id':'" + businessId + "','procInstId':'" + procInstId + "','reason':'不请了'}");
        // Cancelling leaves result 4 on the business row.
        assertThat(jdbcTemplate.queryForObject("select result from act_z_business where id = ?", Integer.class, businessId)).isEqualTo(4);
        postJson("/processBusi/apply", "admin", "{'id':'" + businessId + "','assignees':'zhangsan'}");
        procInstId = jdbcTemplate.queryForObject("select proc_inst_id from act_z_business where id = ?", String.class, businessId);
        postJson("/processIns/delInsByIds", "admin", "{'ids':'" + procInstId + "','reason':'删除'}");
        // After the running instance is deleted, the list for this key matches the answer for a
        // key that has no instances.
        assertThat(getJson("/processIns/getRunningProcess", "admin", "key", key)).isEqualTo(getJson("/processIns/getRunningProcess", "admin", "key", "none"));
        // With no running instance left, deleting the business row now succeeds.
        assertThat(postJson("/processBusi/delByIds", "admin", "{'ids':'" + businessId + "'}")).contains("删除成功");
        assertThat(jdbcTemplate.queryForObject("select count(*) from act_z_business where id = ?", Integer.class, businessId)).isZero();
    }

    @Test
    void settingsRoundTrip() throws Exception {
        String key = "s" + RandomUtil.randomNumbers(8);
        postJson("/button/add", "admin", "{'procDefId':'" + key + "','nodeId':'n1','buttonArry':[{'buttonCode':'pass','buttonName':'通过','buttonType':1}]}");
        // Adding buttons a second time for the same node without buttonArry makes postJson throw.
        assertThatThrownBy(() -> postJson("/button/add", "admin", "{'procDefId':'" + key + "','nodeId':'n1'}"));
        assertThat(getJson("/button/list", "admin", "procDefId", key, "nodeId", "n1")).contains("\"buttonCode\":\"pass\"");
        postJson("/ActEntrance/add", "admin", "{'name':'" + key + "','processId':'" + key + "'}");
        String entranceId = read(getJson("/ActEntrance/page", "admin", "name", key), "$.data.rows[0].id");
        for (String url : new String[] {"/ActEntrance/add", "/ActEntrance/edit", "/ActEntrance/delete", "/actFrom/addActFrom",
                "/actFrom/editActFrom", "/actFrom/delete", "/button/add"}) {
            // Each write endpoint called with an empty user answers A0301.
            assertThat(postJson(url, "", "{'id':'" + entranceId + "','name':'" + key + "z','processId':'p','delFlag':'Y'}")).contains("A0301");
        }
        postJson("/ActEntrance/edit", "admin", "{'id':'" + entranceId + "','name':'" + key + "x'}");
        // detail shows the edited name, so edit changed the existing row rather than adding one.
        assertThat(postJson("/ActEntrance/detail", "admin", "{'id':'" + entranceId + "'}")).contains(key + "x");
        postJson("/ActEntrance/delete", "admin", "{'id':'" + entranceId + "'}");
        // After the delete, a search by name returns an empty list.
        assertThat(getJson("/ActEntrance/list", "admin", "name", key)).contains("\"data\":[]");
        postJson("/actFrom/addActFrom", "admin", "{'formName':'" + key + "','formContent':'{}'}");
        String formId = read(getJson("/actFrom/getFromPage", "admin", "formName", key), "$.data.rows[0].id");
        postJson("/actFrom/editActFrom", "admin", "{'id':'" + formId + "','formName':'" + key + "y'}");
        assertThat(getJson("/actFrom/detail", "admin", "id", formId)).contains(key + "y");
        postJson("/actFrom/delete", "admin", "{'id':'" + formId + "','delFlag':'Y'}");
        // After a delete with delFlag Y, detail returns null data.
        assertThat(getJson("/actFrom/detail", "admin", "id", formId)).contains("\"data\":null");
        String auth = "'processId':'" + key + "','taskId':'t1','formBizCode':'leave'";
        postJson("/processNodeAuth/add", "admin", "{" + auth + ",'formArray':[{'ruleCode':'days','ruleType':'1','ruleName':'天数'}]}");
        // modify replaces the node's rules, so only name remains and days is gone.
        postJson("/processNodeAuth/modify", "admin", "{" + auth + ",'formArray':[{'ruleCode':'name','ruleType':'2','ruleName':'姓名'}]}");
        List<String> codes = read(getJson("/processNodeAuth/fetchActFormColByTaskId", "admin", "processId", key, "taskId", "t1"), "$.data[*].ruleCode");
        assertThat(codes).containsExactly("name");
        // The incomplete bodies sent to ActEntrance/add and processBusi/editForm are answered with
        // HTTP 400.
        assertThat(mockMvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/ActEntrance/add")
                .header("Authorization", "admin").contentType("application/json").content("{\"name\":\"x\"}")).andReturn().getResponse().getStatus()).isEqualTo(400);
        assertThat(mockMvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post("/processBusi/editForm")
                .header("Authorization", "admin").contentType("application/json").content("{\"tableId\":\"x\",\"formDataMap\":{\"days\":1},"
                        + "\"procDefId\":\"p\",\"procDeTitle\":\"t\",\"appId\":\"a\",\"tableName\":\"leave_form\"}")).andReturn().getResponse().getStatus()).isEqualTo(400);
    }
}
