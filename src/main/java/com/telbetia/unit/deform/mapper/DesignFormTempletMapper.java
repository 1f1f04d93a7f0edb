package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormTemplet;

/**
 * 表单模板Mapper
 */
public interface DesignFormTempletMapper extends BaseMapper<DesignFormTemplet> {
}
