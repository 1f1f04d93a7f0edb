package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZBusiness;

/**
 * 流程业务 Mapper 接口
 */
public interface ActivitiZBusinessMapper extends BaseMapper<ActivitiZBusiness> {
}
