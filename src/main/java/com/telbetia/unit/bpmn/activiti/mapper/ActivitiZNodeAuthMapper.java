package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNodeAuth;

/**
 * <p>
 * 节点表单权限对应表 Mapper 接口
 * </p>
 *
 */
public interface ActivitiZNodeAuthMapper extends BaseMapper<ActivitiZNodeAuth> {

}
