/*
 * Deploys a designer process. JSON text is parsed into a BpmnDesignerModel, an adapter renders the
 * model to BPMN XML through BpmnDesignerXml and a fresh BpmnModelActImpl, and the XML is deployed
 * to the Activiti repository as a single string resource.
 */
package com.telbetia.unit.bpmn.designer.core.facade;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.telbetia.unit.bpmn.activiti.context.ActivitiContext;
import com.telbetia.unit.bpmn.designer.core.adapter.BpmnDesignerAdapter;
import com.telbetia.unit.bpmn.designer.core.adapter.BpmnDesignerXml;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelActImpl;
import com.telbetia.unit.bpmn.designer.core.bpmn.BpmnModelFactory;
import com.telbetia.unit.bpmn.designer.model.BpmnDesignerModel;

import java.util.Objects;

import org.activiti.engine.RepositoryService;
import org.activiti.engine.repository.Deployment;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.BPMN_FILE_NAME_SUFFIX;

/**
 * 操作流程发布相关API实现类
 */
public class BpmnDesignerFacadeApiImpl implements BpmnDesignerFacadeApi {

    /**
     * Fetched once when the class loads and shared by all instances.
     */
    private static RepositoryService repositoryService = ActivitiContext.repositoryService();

    @Override
    public boolean deploy(String json) {
        BpmnDesignerModel model = JSON.parseObject(json,BpmnDesignerModel.class);
        return deploy(model);
    }

    @Override
    public boolean deploy(BpmnDesignerModel model) {
        BpmnModelFactory factory = new BpmnModelActImpl();
        BpmnDesignerXml xml = new BpmnDesignerXml(factory);
        String bpmn = BpmnDesignerAdapter.bpmn(model,xml);
        // A blank rendering stops here with false, so nothing is deployed.
        if (StrUtil.isBlank(bpmn)){
            return false;
        }
        String processName = model.getBasicInfo().getFlowName();
        // The flow name serves as the deployment name and, with BPMN_FILE_NAME_SUFFIX appended, as
        // the resource name; a flow named leave gets a resource named leave plus that suffix.
        String bpmnName = model.getBasicInfo().getFlowName() + BPMN_FILE_NAME_SUFFIX;
        Deployment deployment = repositoryService.createDeployment().name(processName)
                .addString(bpmnName,bpmn).deploy();
        return Objects.nonNull(deployment);
    }
}
