package com.telbetia.unit.deform.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;

/**
 * 表单链接权限Mapper
 */
public interface DesignFormUrlAuthMapper extends BaseMapper<DesignFormUrlAuth> {
}
