/*
 * Defines the contract for looking up table column records from a map of query parameters.
 */
package com.telbetia.unit.table.service;

import com.telbetia.unit.table.entity.TableColumns;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 前端表格字段 服务类
 * </p>
 *
 */
public interface TableColumnsService {

	public List<TableColumns> getColumns(Map<String, Object> paramMap);
}
