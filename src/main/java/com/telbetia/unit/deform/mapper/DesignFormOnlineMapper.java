package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormOnline;

/**
 * 在线表单表头Mapper
 */
public interface DesignFormOnlineMapper extends BaseMapper<DesignFormOnline> {
}
