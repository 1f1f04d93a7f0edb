/*
 * Implements the column lookup by passing the parameter map straight to the mapper that the
 * MyBatis-Plus base service holds, with no checks or changes.
 */
package com.telbetia.unit.table.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.table.entity.TableColumns;
import com.telbetia.unit.table.mapper.TableColumnsMapper;
import com.telbetia.unit.table.service.TableColumnsService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 前端表格字段 服务实现类
 * </p>
 *
 */
@Service
public class TableColumnsServiceImpl extends ServiceImpl<TableColumnsMapper, TableColumns> implements TableColumnsService {
	private static final Logger log = LoggerFactory.getLogger(TableColumnsServiceImpl.class);

	@Override
	public List<TableColumns> getColumns(Map<String, Object> paramMap) {
		// The base class supplies baseMapper as the column mapper bean, so the list comes back
		// exactly as the query returns it.
		return this.baseMapper.getColumns(paramMap);
	}

}
