/*
 * Declares the MyBatis-Plus mapper for table column records and adds one query that reads its
 * parameters from a map.
 */
package com.telbetia.unit.table.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.table.entity.TableColumns;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 前端表格字段 Mapper 接口
 * </p>
 *
 */
public interface TableColumnsMapper extends BaseMapper<TableColumns> {

	public List<TableColumns> getColumns(Map<String, Object> map);
}
