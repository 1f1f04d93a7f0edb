package com.telbetia.unit.gen.modular.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.gen.modular.entity.TableData;

import java.util.List;
import java.util.Map;

/**
 * 表数据Mapper接口
 *
 */
public interface TableDataMapper extends BaseMapper<TableData> {

    /**
     * 获取系统所有表相关信息
     */
    List<TableData> findTableDataPage(Map<String, Object> params);

}
