/*
 * MyBatis-Plus mapper for message templates in act_z_news, adding a lookup by template code.
 */
package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNewsTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 消息模板 Mapper 接口
 * </p>
 *
 */
public interface ActivitiZNewsTemplateMapper extends BaseMapper<ActivitiZNewsTemplate> {

	/**
	 * Returns every non-deleted template with the code, so a list can hold several rows or none.
	 */
	@Select("SELECT * FROM act_z_news WHERE template_code = #{code} and del_flag='N'")
	public List<ActivitiZNewsTemplate> selectByCode(@Param("code") String code);
}
