package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormData;

/**
 * 表单数据Mapper
 */
public interface DesignFormDataMapper extends BaseMapper<DesignFormData> {
}
