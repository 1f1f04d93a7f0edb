package com.telbetia.unit.bpmn.starter;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.api.WorkflowApi;
import com.telbetia.unit.bpmn.designer.core.facade.BpmnDesignerFacadeApi;
import com.telbetia.unit.bpmn.designer.core.facade.BpmnDesignerFacadeApiImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 流程引擎自动配置入口
 *
 */
@Configuration
public class BpmnAutoConfiguration {


    /**
     * Skipped when the application already defines a WorkflowApi bean, so its own implementation
     * replaces this default; else it is the operator bean under a second name.
     */
    @ConditionalOnMissingBean(WorkflowApi.class)
    @Bean
    public WorkflowApi workflowApi(ActivitiOperator operator) {
        return operator;
    }

    @ConditionalOnMissingBean(ActivitiOperator.class)
    @Bean
    @Primary
    public ActivitiOperator operator() {
        // The one ActivitiOperator instance; injections by either type get it.
        return new ActivitiOperator();
    }

    /**
     * Skipped if another BpmnDesignerFacadeApi bean exists.
     */
    @ConditionalOnMissingBean(BpmnDesignerFacadeApi.class)
    @Bean
    public BpmnDesignerFacadeApi bpmnDesignerFacadeApi(){
        return new BpmnDesignerFacadeApiImpl();
    }



}
