package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignForm;

/**
 * 表单设计Mapper
 */
public interface DesignFormMapper extends BaseMapper<DesignForm> {
}
