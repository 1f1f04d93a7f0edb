/*
 * Static accessors let code outside Spring injection reach the Activiti engine services, the
 * shared Jackson mapper and the project's extension services. Each method asks Hutool's SpringUtil
 * for the bean of the given type on every call and caches nothing. The Spring context must be
 * started before any of them runs. Spring's lookup by type fails when no bean, or more than one
 * bean, of that type is registered.
 */
package com.telbetia.unit.bpmn.activiti.context;

import cn.hutool.extra.spring.SpringUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.telbetia.unit.bpmn.activiti.ext.ActEntranceServiceImpl;
import com.telbetia.unit.bpmn.activiti.ext.ActFromService;
import com.telbetia.unit.bpmn.activiti.ext.ActiviExpressionService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZBusinessService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZButtonService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZNewsTemplateService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZNodeAuthService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZNodeService;
import com.telbetia.unit.bpmn.activiti.ext.ActivitiZProcessService;

import org.activiti.engine.HistoryService;
import org.activiti.engine.IdentityService;
import org.activiti.engine.ManagementService;
import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.engine.RepositoryService;
import org.activiti.engine.RuntimeService;
import org.activiti.engine.TaskService;

/**
 * activiti上下文
 */
public class ActivitiContext {

    /**
     * The lookup is repeated on every call, so a method that uses a service several times can keep
     * the returned reference in a local variable.
     */
    public static RepositoryService repositoryService() {
        return SpringUtil.getBean(RepositoryService.class);
    }

    public static HistoryService historyService() {
        return SpringUtil.getBean(HistoryService.class);
    }

    public static RuntimeService runtimeService() {
        return SpringUtil.getBean(RuntimeService.class);
    }

    public static TaskService taskService() {
        return SpringUtil.getBean(TaskService.class);
    }

    public static IdentityService identityService() {
        return SpringUtil.getBean(IdentityService.class);
    }

    public static ManagementService managementService() {
        return SpringUtil.getBean(ManagementService.class);
    }

    /**
     * The lookup is by type, so a registered subclass of the configuration, such as a
     * Spring-specific one, is what gets returned.
     */
    public static ProcessEngineConfiguration processEngineConfiguration() {
        return SpringUtil.getBean(ProcessEngineConfiguration.class);
    }

    /**
     * This returns the container's ObjectMapper bean rather than a new instance, so any modules or
     * settings configured on that bean apply to callers.
     */
    public static ObjectMapper objectMapper() {
        return SpringUtil.getBean(ObjectMapper.class);
    }

    public static ActivitiZProcessService zProcessService() {
        return SpringUtil.getBean(ActivitiZProcessService.class);
    }

    public static ActivitiZNodeService zNodeService() {
        return SpringUtil.getBean(ActivitiZNodeService.class);
    }

    public static ActivitiZBusinessService zBusinessService() {
        return SpringUtil.getBean(ActivitiZBusinessService.class);
    }

    public static ActivitiZNewsTemplateService zNewsTemplateService() {
        return SpringUtil.getBean(ActivitiZNewsTemplateService.class);
    }

    public static ActEntranceServiceImpl actEntranceService() {
        return SpringUtil.getBean(ActEntranceServiceImpl.class);
    }

    public static ActivitiZNodeAuthService zNodeAuthService() {
        return SpringUtil.getBean(ActivitiZNodeAuthService.class);
    }

    public static ActFromService actFromService() {
        return SpringUtil.getBean(ActFromService.class);
    }

    public static ActiviExpressionService activiExpressionService() {
        return SpringUtil.getBean(ActiviExpressionService.class);
    }

    /**
     * The accessor name does not match the returned service type, so callers reach the button
     * service through this name.
     */
    public static ActivitiZButtonService activiButtonService() {
        return SpringUtil.getBean(ActivitiZButtonService.class);
    }

}
