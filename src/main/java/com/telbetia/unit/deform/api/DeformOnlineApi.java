/*
 * Declares paging, listing, adding and updating from a DesignFormOnlineRequest, plus lookups by
 * head and deletion of a table for a form code, using raw PageResult, List and Map types.
 */
package com.telbetia.unit.deform.api;

import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormOnlineRequest;

import java.util.List;
import java.util.Map;

public interface DeformOnlineApi {

	PageResult queryPageList(DesignFormOnlineRequest pojo);

	List queryPageListFrom();

	void add(DesignFormOnlineRequest pojo);

	void update(DesignFormOnlineRequest pojo);

	Map<String, List> listByHead(String formCode);

	List listByHeadId(String subTable);

	void deleteTable(String formCode, String tableName);
}
