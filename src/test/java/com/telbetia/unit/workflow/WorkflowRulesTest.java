/*
 * Runs workflow rules end to end against the Spring context through the MockMvc and JdbcTemplate
 * helpers it inherits. The rules are role filtering and in-memory paging of the process list,
 * turning a designer node tree into BPMN sequence flows, sending a task back to an earlier node,
 * and skipping the first task when a request is submitted. Each test prefixes its key with a
 * letter and eight random digits. Title and key filters then match only the rows and deployments
 * that test made. Callers are named by account, and instance() maps the business id returned by
 * apply to its process instance.
 */
package com.telbetia.unit.workflow;

import static org.assertj.core.api.Assertions.assertThat;

import cn.hutool.core.util.RandomUtil;

import com.telbetia.unit.bpmn.designer.core.adapter.BpmnDesignerAdapter;
import com.telbetia.unit.bpmn.designer.core.adapter.BpmnDesignerXml;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;
import com.telbetia.unit.bpmn.designer.model.BasicInfo;
import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;
import com.telbetia.unit.bpmn.designer.model.ChildNode;
import com.telbetia.unit.bpmn.designer.model.ChildProperties;
import com.telbetia.unit.bpmn.designer.model.ConditionNode;
import com.telbetia.unit.bpmn.designer.model.ConditionProperties;
import com.telbetia.unit.bpmn.designer.model.ProcessInfo;
import com.telbetia.unit.bpmn.designer.model.TreeSelectModel;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.stream.XMLInputFactory;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.SequenceFlow;
import org.junit.jupiter.api.Test;

/**
 * The rules the workflow jobs rest on.
 */
class WorkflowRulesTest extends WorkflowTestSupport {

    @Test
    void processListIsFilteredByRolesAndPagedInMemory() throws Exception {
        // The key is used as both name and process_key of all six rows, so the lckey filter sees
        // only these rows.
        String key = "l" + RandomUtil.randomNumbers(8);
        // Row i gets version i and roles[i], covering no roles (null and empty), single roles, a
        // combined "101,102" and a role the others lack.
        String[] roles = {null, "101", "102", "101,102", "", "103"};
        for (int i = 0; i < roles.length; i++) {
            jdbcTemplate.update("insert into act_z_process (id, name, process_key, version, latest, status, roles) values (?, ?, ?, ?, 1, 1, ?)",
                    key + ":" + i, key, key, i, roles[i]);
        }
        // Page 2 of size 2 holds the third and fourth visible rows; the test expects versions 2
        // and 0 there, in that order, out of four visible rows.
        String page = getJson("/processDef/listData", "zhangsan", "lckey", key, "pageNo", "2", "pageSize", "2");
        assertThat((Integer) read(page, "$.data.totalRows")).isEqualTo(4);
        assertThat((Integer) read(page, "$.data.pageNo")).isEqualTo(2);
        assertThat((Integer) read(page, "$.data.totalPage")).isEqualTo(2);
        assertThat((List<Integer>) read(page, "$.data.rows[*].version")).containsExactly(2, 0);
        // A page past totalPage is expected to come back empty rather than being moved back to the
        // last page.
        assertThat((List<?>) read(getJson("/processDef/listData", "zhangsan", "lckey", key, "pageNo", "3", "pageSize", "2"), "$.data.rows")).isEmpty();
        // pageNo 0 is expected to be reported as page 1.
        assertThat((Integer) read(getJson("/processDef/listData", "zhangsan", "lckey", key, "pageNo", "0", "pageSize", "2"), "$.data.pageNo")).isEqualTo(1);
        assertThat((Integer) read(getJson("/processDef/listData", "admin", "lckey", key), "$.data.totalRows")).isEqualTo(4);
        // The entrance with roles "102,103" is expected in lisi's list and the one with roles
        // "101" is not.
        postJson("/ActEntrance/add", "admin", "{'name':'" + key + "a','processId':'p','roles':'101'}");
        postJson("/ActEntrance/add", "admin", "{'name':'" + key + "b','processId':'p','roles':'102,103'}");
        assertThat((List<String>) read(getJson("/ActEntrance/list", "lisi", "name", key), "$.data[*].name")).containsExactly(key + "b");
        // An account with no live sys_user row fails the login check with code A0302, which
        // appears in the body.
        assertThat(getJson("/processDef/listData", "nobody")).contains("A0302");
    }

    @Test
    void designerTreeBecomesBranchesThatRejoinTheOuterNode() throws Exception {
        // The copy node after c is expected to add no flow: the chain still ends c>end.
        ChildNode copy = new ChildNode();
        copy.setNodeId("cc").setPrevId("c").setType("copy");
        ChildNode c = approver("c", "a", copy);
        ChildNode a = approver("a", "root", c);
        ChildNode b = approver("b", "k2", null);
        // k1 has no child, so its branch must run from the gateway straight to c, the node after
        // a; k2 runs through b and then rejoins c.
        a.setConditionNodes(Arrays.asList(condition("k1", null, "${days > 3}"), condition("k2", b, "${days <= 3}")));
        ProcessInfo root = new ProcessInfo();
        root.setNodeId("root");
        root.setType("start");
        root.setChildNode(a);
        BpmnDesignerModel model = new BpmnDesignerModel();
        model.setBasicInfo(BasicInfo.builder().id("x").code("designerRules").name("规则").group(1).build());
        model.setProcessInfo(root);
        // The XML is parsed back with Activiti's own converter, so the flows checked are those
        // Activiti reads, not strings in the text.
        String xml = BpmnDesignerAdapter.bpmn(model, new BpmnDesignerXml(new BpmnModelActImpl()));
        List<SequenceFlow> flows = new BpmnXMLConverter().convertToBpmnModel(XMLInputFactory.newInstance()
                .createXMLStreamReader(new StringReader(xml))).getMainProcess().findFlowElementsOfType(SequenceFlow.class);
        assertThat(flows.stream().map(f -> f.getSourceRef() + ">" + f.getTargetRef()).collect(Collectors.toList()))
                .containsExactlyInAnyOrder("root>a", "a>a-gateway", "a-gateway>c", "a-gateway>b", "b>c", "c>end");
        // Six flows with six distinct ids, so no two flows share an id.
        assertThat(flows.stream().map(SequenceFlow::getId).distinct().count()).isEqualTo(6);
        // The gateway takes a's id plus "-gateway", and a BPMNEdge_ entry for a flow shows diagram
        // data was written.
        assertThat(xml).contains("<exclusiveGateway id=\"a-gateway\"", "<endEvent id=\"end\"", "BPMNEdge_" + flows.get(0).getId());
    }

    @Test
    void backToNodeWithAndWithoutGateway() throws Exception {
        String key = "b" + RandomUtil.randomNumbers(8);
        // Deploys the gateway flow; with 5 days, gw takes the ${days > 3} branch, so lisi's task
        // is bossApprove.
        String procDefId = deploy(key, true, "/leave");
        String procInstId = instance(apply(procDefId, key + "g", 5, "zhangsan"));
        pass("zhangsan", todo("zhangsan", procInstId).get(0), procInstId, "lisi");
        String bossTask = todo("lisi", procInstId).get(0);
        // deptApprove is expected to be the only node lisi can send the task back to.
        assertThat((List<String>) read(getJson("/processTask/getBackList", "lisi", "procInstId", procInstId), "$.data[*].key")).containsExactly("deptApprove");
        postJson("/processTask/backToTask", "lisi", "{'id':'" + bossTask + "','backTaskKey':'deptApprove','procInstId':'" + procInstId + "','procDefId':'"
                + procDefId + "','assignees':'admin','priority':1,'comment':'重审','sendMessage':false,'sendSms':false,'sendEmail':false}");
        // With the gateway the returned task is expected for zhangsan, who held deptApprove, and
        // not for admin named in the request.
        assertThat(todo("lisi", procInstId)).isEmpty();
        assertThat(todo("admin", procInstId)).isEmpty();
        assertThat(todo("zhangsan", procInstId)).hasSize(1);
        // The task sent back is expected in lisi's done list.
        assertThat(getJson("/processTask/doneList", "lisi", "pageSize", "100")).contains(bossTask);

        // Deploys the flow without a gateway, so after deptApprove the next task is hrApprove.
        String linearDef = deploy(key + "n", false, "/leave");
        String linearInst = instance(apply(linearDef, key + "n", 1, "zhangsan"));
        pass("zhangsan", todo("zhangsan", linearInst).get(0), linearInst, "lisi");
        postJson("/processTask/backToTask", "lisi", "{'id':'" + todo("lisi", linearInst).get(0) + "','backTaskKey':'deptApprove','procInstId':'" + linearInst
                + "','procDefId':'" + linearDef + "','assignees':'admin','priority':1,'comment':'重审','sendMessage':false,'sendSms':false,'sendEmail':false}");
        // Without the gateway the returned deptApprove task is expected to go to admin, the
        // account named in the request.
        assertThat(todo("admin", linearInst)).hasSize(1);
        assertThat(todo("zhangsan", linearInst)).isEmpty();
        // The comment given when sending back is expected in the instance's history.
        assertThat(getJson("/processTask/historicFlow", "admin", "id", linearInst)).contains("\"comment\":\"重审\"");
    }

    @Test
    void skippingTheFirstTaskCompletesItForTheApplicantWhoeverItIsAssignedTo() throws Exception {
        String key = "s" + RandomUtil.randomNumbers(8);
        // deptApprove is fixed to zhangsan in the model, but firstGateway is true, so the
        // applicant completes it at submission and lisi gets the next task.
        String procInstId = instance(apply(deploy(key, false, "/leave", "zhangsan"), key, 1, "lisi", true));
        assertThat(todo("zhangsan", procInstId)).isEmpty();
        assertThat(todo("lisi", procInstId)).hasSize(1);
        String flow = getJson("/processTask/historicFlow", "admin", "id", procInstId);
        // The first history entry is expected under admin, the account that posted the apply, not
        // zhangsan.
        assertThat((String) read(flow, "$.data[0].assignee")).isEqualTo("admin");
        assertThat((String) read(flow, "$.data[0].processName")).isEqualTo(key);
    }

    /**
     * queryForObject throws unless exactly one act_z_business row has this id.
     */
    private String instance(String businessId) {
        return jdbcTemplate.queryForObject("select proc_inst_id from act_z_business where id = ?", String.class, businessId);
    }

    /**
     * Approver node titled by its id, with zhangsan as the only approver in a mutable list; prevId
     * and child link it into the tree.
     */
    private static ChildNode approver(String id, String prevId, ChildNode child) {
        ChildNode node = new ChildNode();
        node.setProperties(new ChildProperties().setTitle(id).setAssigneeType("user").setOptionalMultiUser("orSign")
                .setApprovers(new ArrayList<>(List.of(new TreeSelectModel().setId("zhangsan")))));
        node.setNodeId(id).setPrevId(prevId).setType("approver").setChildNode(child);
        return node;
    }

    /**
     * prevId is always "a", so these conditions only fit branches under node a; the same
     * expression is used as condition and label.
     */
    private static ConditionNode condition(String id, ChildNode child, String el) {
        ConditionNode node = new ConditionNode();
        node.setProperties(new ConditionProperties().setCondition(el).setConditionLebel(el));
        node.setNodeId(id).setPrevId("a").setType("condition").setChildNode(child);
        return node;
    }
}
