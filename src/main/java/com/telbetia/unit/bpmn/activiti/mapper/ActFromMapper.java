/*
 * MyBatis-Plus mapper for form management records, adding a paged DTO listing filtered by an
 * ActFromRequest and a single DTO lookup by id.
 */
package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.bpmn.activiti.entity.ActFrom;
import com.telbetia.unit.bpmn.activiti.pojo.ActFromRequest;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActFromDTO;

import org.apache.ibatis.annotations.Param;

/**
 * 表单管理 Mapper 接口
 *
 */

public interface ActFromMapper extends BaseMapper<ActFrom> {

	Page<ActFromDTO> getFromPage(@Param("page") Page page, @Param("param") ActFromRequest param);

	/**
	 * Returns one form DTO for the id, or null when no row matches.
	 */
	ActFromDTO getActFormById(@Param("id") String id);
}
