/*
 * MyBatis-Plus mapper for process entrance configuration rows in act_z_entrance, with lookups
 * returning ActEntranceDTO views, a paged listing and two bulk updates keyed by process id.
 */
package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.bpmn.activiti.entity.ActEntrance;
import com.telbetia.unit.bpmn.activiti.pojo.ActEntranceRequest;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActEntranceDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Update;

/**
 * 流程配置表 Mapper 接口
 *
 */
public interface ActEntranceMapper extends BaseMapper<ActEntrance> {
	/**
	 * 表单信息
	 * @param entrance
	 * @return
	 */
	ActEntranceDTO getById(@Param("entrance") ActEntranceRequest entrance);

	/**
	 * 启动入口信息
	 * @param param
	 * @return
	 */
	List<ActEntranceDTO> getEntranceList(@Param("param") ActEntranceRequest param);

	/**
	 * Changes the category of every entrance row of the process; the returned int is the number of
	 * rows updated, 0 when the process has none.
	 */
	@Update("update act_z_entrance set category_id = #{categoryId} where process_id = #{processId}")
	int updateCategory(@Param("processId") String processId, @Param("categoryId") String categoryId);


	/**
	 * Sets the status on all entrance rows of the process at once, returning the updated row
	 * count.
	 */
	@Update("update act_z_entrance set status = #{status} where process_id = #{processId}")
	int updateStatus(@Param("processId") String processId, @Param("status") Integer status);

	/**
	 * Paged entrance listing: the page argument carries page number and size, and the filter
	 * fields come from the request object bound as param.
	 */
	Page<ActEntranceDTO> selectEntranceList(@Param("page") Page<ActEntrance> page,@Param("param") ActEntranceRequest actEntranceRequest);
}
