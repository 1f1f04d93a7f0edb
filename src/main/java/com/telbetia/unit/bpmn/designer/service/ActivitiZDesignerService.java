/*
 * Service interface for ActivitiZDesigner entities; every operation comes from MyBatis-Plus
 * IService.
 */
package com.telbetia.unit.bpmn.designer.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.telbetia.unit.bpmn.designer.entity.ActivitiZDesigner;

public interface ActivitiZDesignerService extends IService<ActivitiZDesigner> {

}
