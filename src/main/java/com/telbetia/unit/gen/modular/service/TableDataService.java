/*
 * Declares a lookup that returns TableData rows for a map of named query parameters.
 */
package com.telbetia.unit.gen.modular.service;

import com.telbetia.unit.gen.modular.entity.TableData;

import java.util.List;
import java.util.Map;

public interface TableDataService {

    List<TableData> fetchTableDataPage(Map<String, Object> param);
}
