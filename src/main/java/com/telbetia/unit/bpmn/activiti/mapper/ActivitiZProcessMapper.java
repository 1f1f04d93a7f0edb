/*
 * MyBatis-Plus mapper for process definitions, adding a listing driven by a parameter map.
 */
package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZProcess;
import com.telbetia.unit.bpmn.activiti.pojo.ActProcessRequest;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 流程定义 Mapper 接口
 * </p>
 *
 */
public interface ActivitiZProcessMapper extends BaseMapper<ActivitiZProcess> {

	/**
	 * ActivitiZProcessService.actZProcess passes its params map here and filters and pages the
	 * whole returned list in memory.
	 */
	List<ActProcessRequest> selectProcessList(Map<String, Object> params);
}
