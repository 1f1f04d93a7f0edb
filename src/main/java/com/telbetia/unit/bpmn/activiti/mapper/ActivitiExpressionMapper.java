package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiExpression;

/**
 * <p>
 * 表达式表 Mapper 接口
 * </p>
 *
 */
public interface ActivitiExpressionMapper extends BaseMapper<ActivitiExpression> {

}
