/*
 * Declares management of form routes. One set adds, deletes, edits, details, lists and pages
 * through DesignFormRouteRequest and exports to the servlet response. A second set works on T,
 * with paging by request parameters, batch deletion and lookups by MyBatis-Plus lambda wrapper or
 * id.
 */
package com.telbetia.unit.deform.api;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.route.DesignFormRouteDTO;
import com.telbetia.unit.deform.api.pojo.route.DesignFormRouteRequest;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public interface DeformRouterApi<T> {

	void add(DesignFormRouteRequest designFormRouteRequest);

	void del(DesignFormRouteRequest designFormRouteRequest);

	void edit(DesignFormRouteRequest designFormRouteRequest);

	DesignFormRouteDTO detail(DesignFormRouteRequest designFormRouteRequest);

	List<DesignFormRouteDTO> findList(DesignFormRouteRequest designFormRouteRequest);

	PageResult<DesignFormRouteDTO> findPage(DesignFormRouteRequest designFormRouteRequest);

	void export(HttpServletResponse response);

	PageResult<T> fetchPageList(T entity, Map<String, String[]> parameterMap);

	void delBatch(List<String> list);

	/**
	 * Overload of delBatch that takes the ids as one String instead of a List.
	 */
	void delBatch(String ids);

	boolean editEntity(T t);

	T fetchEntity(LambdaQueryWrapper<T> wrapper);

	T fetchEntityById(Serializable id);
}
