/*
 * Holds chainable strategy defaults for generation: camel-case naming, the primary key column,
 * page field counts, columns filtered from pages, and fields per form row, with the counts kept as
 * strings.
 */
package com.telbetia.unit.gen.starter.config;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StrategyConfig {
	/**
	 * 是否以驼峰命名
	 */
	public boolean isHump = true;
	/**
	 * 数据库表主键
	 */
	public String dbTableId = "id";

	/**
	 * 分页查询
	 */
	public String pageFieldReqNum = "4";

	/**
	 * 查询显示
	 */
	public String pageQueryNum = "3";

	/**
	 * 过滤字段
	 */
	public String pageFilterFields = "create_time,create_by,update_time,update_by";

	/**
	 * 表格一行显示数量,1.一行一个，2.一行两个，3，一行三个
	 */
	public String fieldInRowNum = "1";


}
