package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActButton;

/**
 * <p>
 * 按钮 Mapper 接口
 * </p>
 *
 */
public interface ActivitiZButtonMapper extends BaseMapper<ActButton> {

}
