package com.telbetia.unit.bpmn.designer.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.designer.entity.ActivitiZDesigner;

/**
 * BPMN表单模型 Mapper 接口
 */
public interface ActivitiZDesignerMapper extends BaseMapper<ActivitiZDesigner> {

}
