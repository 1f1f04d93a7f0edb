package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormRoute;

/**
 * 表单路由Mapper
 */
public interface DesignFormRouteMapper extends BaseMapper<DesignFormRoute> {
}
