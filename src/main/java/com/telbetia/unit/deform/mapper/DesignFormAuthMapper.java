package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormAuth;

/**
 * 表单权限Mapper
 */
public interface DesignFormAuthMapper extends BaseMapper<DesignFormAuth> {
}
