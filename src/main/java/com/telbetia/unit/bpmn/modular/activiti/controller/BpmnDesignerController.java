/*
 * Exposes one GET endpoint that builds a fixed sample process in memory and hands it to the
 * designer facade's deploy call, returning that call's result in a success response. The request
 * handler assembles basic info, form data and a root start node, and the private builders chain
 * the rest. The first approver leads to a second approver, which carries two condition branches
 * and a following approver, and one branch holds its own approver. Nodes are tied together both by
 * nesting and by string ids, where each prevId names the nodeId or branch id above it, so changing
 * an id means changing every matching prevId.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.bpmn.designer.core.facade.BpmnDesignerFacadeApi;
import com.telbetia.unit.bpmn.designer.model.BasicInfo;
import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;
import com.telbetia.unit.bpmn.designer.model.BtnControl;
import com.telbetia.unit.bpmn.designer.model.ChildNode;
import com.telbetia.unit.bpmn.designer.model.ChildProperties;
import com.telbetia.unit.bpmn.designer.model.ConditionNode;
import com.telbetia.unit.bpmn.designer.model.ConditionProperties;
import com.telbetia.unit.bpmn.designer.model.Conditions;
import com.telbetia.unit.bpmn.designer.model.FormColControl;
import com.telbetia.unit.bpmn.designer.model.ProcessInfo;
import com.telbetia.unit.bpmn.designer.model.RootProperties;
import com.telbetia.unit.bpmn.designer.model.TreeSelectModel;
import com.telbetia.unit.bpmn.designer.service.ActivitiZDesignerService;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiResource(name = "流程设计器相关API")
@Api(tags = "流程设计器相关API")
public class BpmnDesignerController {
    private static final Logger log = LoggerFactory.getLogger(BpmnDesignerController.class);

    @Resource
    private BpmnDesignerFacadeApi designerApi;
    @Resource
    private ActivitiZDesignerService designerService;

    /**
     * Builds the whole model on every call and reads nothing from the request, so each call passes
     * a newly built model with a fresh random id and code to deploy.
     */
    @ApiOperation(value = "流程设计器接口测试")
    @GetResource(name = "流程设计器接口测试", path = "/bpmnDesigner/test")
    public ResponseData test() {

        // The id and the code each call randomUUID separately, so their UUID parts differ; both
        // keep the abc_ prefix, and the code also gets a _code suffix.
        BasicInfo basic = BasicInfo.builder()
                .id("abc_" + IdUtil.randomUUID())
                .name("请假流程测试")
                .remark("简单测试流程设计器")
                .background("背景颜色")
                .icon("流程图标")
                .code("abc_" + IdUtil.randomUUID() + "_code")
                .group(95001)
                .build();

        String formDataJson = "";
        JSONObject formData = JSON.parseObject(formDataJson, JSONObject.class);

        ProcessInfo processInfo = new ProcessInfo();
        processInfo.setType("start");
        processInfo.setContent("所有人");
        // The start node's columns get a single field control and its btns an empty BtnControl,
        // both from the helpers at the bottom of the class.
        RootProperties rootProperties = RootProperties.builder()
                .initiator("all")
                .title("发起人")
                .columns(setFormColContrl())
                .btns(setBtns())
                .build();
        processInfo.setProperties(rootProperties);


        // Building the first child triggers the whole chain below it, because each builder calls
        // the next one.
        processInfo.setChildNode(setFirstChildNode());
        // node_95001 is the id that the first approver's prevId points back to; the start node has
        // no parent and no branches, hence the nulls.
        processInfo.setNodeId("node_95001");
        processInfo.setPrevId(null);
        processInfo.setConditionNodes(null);

        BpmnDesignerModel model = new BpmnDesignerModel();
        model.setBasicInfo(basic);
        model.setFormData(formData);
        model.setProcessInfo(processInfo);

        // Whatever deploy returns becomes the response payload; exceptions from it are not caught
        // here.
        return new SuccessResponseData(designerApi.deploy(model));
    }



    /**
     * Builds node_95002, the approver after the start node, resolved by role: one role entry with
     * id workflowManager and an empty direct approver list, which is why assigneeType is role and
     * the expression is blank. It attaches node_95003 as its child.
     */
    private ChildNode setFirstChildNode() {
        ChildNode childNode = new ChildNode();
        childNode.setType("approver");
        childNode.setPrevId("node_95001");
        childNode.setNodeId("node_95002");
        childNode.setContent("工单负责人");
        childNode.setConditionNodes(null);
        childNode.setOuterNodeId(null);

        ChildProperties childProperties = new ChildProperties();
        TreeSelectModel treeSelectModel = new TreeSelectModel();
        treeSelectModel.setChildren(null);
        treeSelectModel.setHasChild(null);
        treeSelectModel.setIcon("icon-ym icon-ym-tree-user2");
        treeSelectModel.setName("组长负责人");
        treeSelectModel.setPid("-1");
        treeSelectModel.setType("role");
        treeSelectModel.setId("workflowManager");
        List<TreeSelectModel> listRole = new ArrayList<>();
        listRole.add(treeSelectModel);

        childProperties.setApproverRoles(listRole);
        // The approver and button lists are set to empty lists rather than left null.
        List<TreeSelectModel> listApprovers = new ArrayList<>();
        childProperties.setApprovers(listApprovers);
        childProperties.setAssigneeType("role");
        childProperties.setExpression("");

        List<FormColControl> colControls = new ArrayList<>();
        // Each call to setFormColContrl creates a new control, so no two nodes share one instance.
        colControls.add(setFormColContrl());

        childProperties.setFormColControls(colControls);
        List<BtnControl> btns = new ArrayList<>();
        childProperties.setBtnControls(btns);
        childProperties.setOptionalMultiUser("orSign");
        childProperties.setTitle("提交表单");
        childNode.setProperties(childProperties);

        childNode.setChildNode(setSecondChildNode());

        return childNode;
    }

    /**
     * Builds node_95003, whose assignee comes from the expression ${auditAssignee} rather than
     * roles. It owns two condition branches whose expressions split on name. With name = '2', only
     * the first branch (priority 0) is true; with name = '5', only the second (priority 1) is.
     * Neither branch is flagged default. Its child node_95004 hangs off it separately from the
     * branches.
     */
    private ChildNode setSecondChildNode() {
        ChildNode childNode = new ChildNode();
        childNode.setChildNode(setThreeChildNode());
        childNode.setContent("自定义");
        childNode.setNodeId("node_95003");
        childNode.setOuterNodeId(null);
        childNode.setPrevId("node_95002");
        childNode.setType("approver");

        List<ConditionNode> conditionNodes = new ArrayList<>();
        ConditionNode conditionNode1 = new ConditionNode();
        // This branch has no child node, so its path ends without a further approver.
        conditionNode1.setChildNode(null);
        conditionNode1.setConditionNodes(null);
        conditionNode1.setContent("审批完成");
        conditionNode1.setNodeId("line_condition_95007");
        conditionNode1.setPrevId("node_95003");
        conditionNode1.setType("condition");

        ConditionProperties conditionProperties = new ConditionProperties();
        // Each branch stores its expression and label twice, once in the properties themselves and
        // once in a one-entry Conditions list, and the two copies are identical.
        conditionProperties.setCondition("${name < '3'}");
        conditionProperties.setConditionLebel("审批完成");

        List<Conditions> conditions = new ArrayList<>();
        Conditions con = new Conditions();
        con.setCondition("${name < '3'}");
        con.setConditionLebel("审批完成");
        conditions.add(con);
        conditionProperties.setConditions(conditions);
        conditionProperties.setInitiator(null);
        conditionProperties.setIsDefault(false);
        conditionProperties.setPriority(0);
        conditionProperties.setTitle("直接审批");
        conditionNode1.setProperties(conditionProperties);

        conditionNodes.add(conditionNode1);

        ConditionNode conditionNode2 = new ConditionNode();
        // The second branch carries setCC's approver, whose prevId is this branch's id
        // line_condition_95006.
        conditionNode2.setChildNode(setCC());
        conditionNode2.setConditionNodes(null);
        conditionNode2.setContent("再次审批");
        conditionNode2.setNodeId("line_condition_95006");
        conditionNode2.setPrevId("node_95003");
        conditionNode2.setType("condition");
        ConditionProperties conditionProperties2 = new ConditionProperties();
        conditionProperties2.setCondition("${name >= '3'}");
        conditionProperties2.setConditionLebel("再次审批");

        List<Conditions> list = new ArrayList<>();
        Conditions c = new Conditions();
        c.setCondition("${name >= '3'}");
        c.setConditionLebel("再次审批");
        list.add(c);
        conditionProperties2.setConditions(list);
        conditionProperties2.setInitiator(null);
        conditionProperties2.setIsDefault(false);
        conditionProperties2.setPriority(1);
        conditionProperties2.setTitle("二次审批");
        conditionNode2.setProperties(conditionProperties2);

        conditionNodes.add(conditionNode2);

        childNode.setConditionNodes(conditionNodes);

        ChildProperties childProperties = new ChildProperties();

        childProperties.setApproverRoles(new ArrayList<>());
        childProperties.setApprovers(new ArrayList<>());
        childProperties.setAssigneeType("input");
        childProperties.setExpression("${auditAssignee}");
        childProperties.setFormColControls(new ArrayList<>());
        childProperties.setBtnControls(new ArrayList<>());
        childProperties.setOptionalMultiUser("orSign");
        childProperties.setTitle("提交确认");

        childNode.setProperties(childProperties);

        return childNode;
    }

    /**
     * Builds node_95005, the approver under the second branch. Like node_95003 it is assigned
     * through ${auditAssignee} with no roles, form controls or buttons, and it ends its path with
     * no child.
     */
    private ChildNode setCC() {
        ChildNode cc = new ChildNode();
        cc.setChildNode(null);
        cc.setConditionNodes(null);
        cc.setContent("自定义");
        cc.setNodeId("node_95005");
        cc.setOuterNodeId(null);
        cc.setPrevId("line_condition_95006");
        cc.setType("approver");

        ChildProperties childProperties = new ChildProperties();
        childProperties.setApproverRoles(new ArrayList<>());
        childProperties.setApprovers(new ArrayList<>());
        childProperties.setAssigneeType("input");
        childProperties.setExpression("${auditAssignee}");
        childProperties.setFormColControls(new ArrayList<>());
        childProperties.setBtnControls(new ArrayList<>());
        childProperties.setOptionalMultiUser("orSign");
        childProperties.setTitle("组长审批");

        cc.setProperties(childProperties);

        return cc;
    }

    /**
     * Builds node_95004, the approver after node_95003 and the last node of the main chain. Its
     * role entry and form control match those of node_95002; only the content and title differ.
     */
    private ChildNode setThreeChildNode() {
        ChildNode childNode = new ChildNode();
        childNode.setChildNode(null);
        childNode.setConditionNodes(null);
        childNode.setContent("组长负责人");
        childNode.setNodeId("node_95004");
        childNode.setOuterNodeId(null);
        childNode.setPrevId("node_95003");
        childNode.setType("approver");

        ChildProperties childProperties = new ChildProperties();
        TreeSelectModel treeSelectModel = new TreeSelectModel();
        treeSelectModel.setChildren(null);
        treeSelectModel.setHasChild(null);
        treeSelectModel.setIcon("icon-ym icon-ym-tree-user2");
        treeSelectModel.setName("组长负责人");
        treeSelectModel.setPid("-1");
        treeSelectModel.setType("role");
        treeSelectModel.setId("workflowManager");
        List<TreeSelectModel> listRole = new ArrayList<>();
        listRole.add(treeSelectModel);

        childProperties.setApproverRoles(listRole);

        childProperties.setApprovers(new ArrayList<>());
        childProperties.setAssigneeType("role");
        childProperties.setExpression("");

        List<FormColControl> colControls = new ArrayList<>();
        colControls.add(setFormColContrl());

        childProperties.setFormColControls(colControls);
        childProperties.setBtnControls(new ArrayList<>());
        childProperties.setOptionalMultiUser("orSign");
        childProperties.setTitle("财务审批");

        childNode.setProperties(childProperties);

        return childNode;
    }


    /**
     * Returns a BtnControl with no fields set, which the start node takes as its buttons.
     */
    private BtnControl setBtns() {
        return new BtnControl();
    }

    /**
     * Creates a field control for form 108 bound to vModel name, the same identifier the branch
     * expressions compare. It is marked readable and required but not writable.
     */
    private FormColControl setFormColContrl() {
        FormColControl formColContrl = new FormColControl();
        formColContrl.setFormId("108");
        formColContrl.setLebel("姓名");
        formColContrl.setRead(true);
        formColContrl.setRequired(true);
        formColContrl.setVModel("name");
        formColContrl.setWrite(false);
        return formColContrl;
    }
}
