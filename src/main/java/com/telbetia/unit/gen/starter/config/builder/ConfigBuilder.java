/*
 * Collects the configuration objects and a table description, then builds the data map handed to
 * templates. init reads global settings from GenCodeCfg, fills unset counts on the table info, and
 * loads the table's columns through DatabaseExtUtil. getTemplateData runs init once and caches the
 * map, so the table info must be in place before that first call.
 */
package com.telbetia.unit.gen.starter.config.builder;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.api.config.GenFileCfg;
import com.telbetia.unit.deform.api.pojo.online.pojo.ColumnInfo;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.api.util.RandomUtil;
import com.telbetia.unit.gen.starter.config.DataSourceConfig;
import com.telbetia.unit.gen.starter.config.GlobalConfig;
import com.telbetia.unit.gen.starter.config.PackageConfig;
import com.telbetia.unit.gen.starter.config.StrategyConfig;
import com.telbetia.unit.gen.starter.config.TemplateConfig;
import com.telbetia.unit.genx.util.DatabaseExtUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 生成文件的配置项
 *
 *
 */

public class ConfigBuilder {

	/**
	 * 数据库配置
	 */
	private DataSourceConfig dataSourceConfig;

	/**
	 * 全局配置
	 */
	private GlobalConfig globalConfig;
	/**
	 *包配置
	 */
	private PackageConfig packageConfig;
	/**
	 * 策略配置
	 */
	private StrategyConfig strategyConfig;
	/**
	 * 模板引擎地址配置
	 */
	private TemplateConfig templateConfig;

	/**
	 * 初始化数据
	 */
	private Map<String, Object> templateData;


	/**
	 * 数据表信息
	 */
	private TableInfo tableInfo;

	/**
	 * 文件生成配置
	 */
	private GenFileCfg genFileCfg;

	/**
	 * Leaves every field null, so setTableInfo must be called before getTemplateData, or init
	 * fails on the null tableInfo.
	 */
	public ConfigBuilder() {
	}

	/**
	 * Any null argument except dataSourceConfig is replaced by a new default instance, so the
	 * getters for those fields return non-null values.
	 */
	public ConfigBuilder(PackageConfig packageConfig, DataSourceConfig dataSourceConfig, StrategyConfig strategyConfig,
						 TemplateConfig template, GlobalConfig globalConfig, TableInfo tableInfo) {
		this.globalConfig = Optional.ofNullable(globalConfig).orElseGet(GlobalConfig::new);
		this.templateConfig = Optional.ofNullable(template).orElseGet(TemplateConfig::new);
		this.dataSourceConfig = dataSourceConfig;
		this.strategyConfig = Optional.ofNullable(strategyConfig).orElseGet(StrategyConfig::new);
		this.packageConfig = Optional.ofNullable(packageConfig).orElseGet(PackageConfig::new);
		this.tableInfo = Optional.ofNullable(tableInfo).orElseGet(TableInfo::new);
	}

	public Map<String, Object> init() {
		Map<String, Object> data = new HashMap<>();
		data.put("bussiPackage", GenCodeCfg.getBussiPackage());
		data.put("entityPackage", tableInfo.getEntityPackage());
		data.put("entityName", tableInfo.getEntityName());
		// For example, the entity name "SysUser" gives "sysuser"; a null entity name throws here.
		data.put("vueModularName", tableInfo.getEntityName().toLowerCase());
		data.put("tableName", tableInfo.getTableName());
		data.put("primaryKeyField", GenCodeCfg.getDbTableId());
		// Only null counts are filled, so values already on the table info win, and the defaults
		// are written back into the TableInfo itself. For example, a setting of "4" gives 4, while
		// an empty or null setting gives -1.
		if (tableInfo.getFieldRequiredNum() == null) {
			tableInfo.setFieldRequiredNum(StrUtil.isNotEmpty(GenCodeCfg.getPageFieldReqNum()) ? Integer.parseInt(GenCodeCfg.getPageFieldReqNum()) : -1);
		}
		if (tableInfo.getQueryFieldNum() == null) {
			tableInfo.setQueryFieldNum(StrUtil.isNotEmpty(GenCodeCfg.getPageQueryNum()) ? Integer.parseInt(GenCodeCfg.getPageQueryNum()) : -1);
		}
		// Unlike the two counts above, there is no empty check here: an empty, null or non-numeric
		// setting makes parseInt throw NumberFormatException.
		if (tableInfo.getFieldNumInRow() == null) {
			tableInfo.setFieldNumInRow(Integer.parseInt(GenCodeCfg.getFieldInRowNum()));
		}
		data.put("tableVo", tableInfo);
		// If column lookup fails, the error is thrown.
		try {
			// 全部表字段
			List<ColumnInfo> columnInfos = null;
			// The list starts null, so both lookups always query the database by table name.
			if (columnInfos == null || columnInfos.size() == 0) {
				// 全部数据库字段
				columnInfos = DatabaseExtUtil.findAllTableColumns(tableInfo.getTableName());
			}
			data.put("columns", columnInfos);      //当前表的所有字段
			List<ColumnInfo> fieldInfos = null;
			if (fieldInfos == null || fieldInfos.size() == 0) {
				// 原始数据库字段
				fieldInfos = DatabaseExtUtil.findOriginalTableColumn(tableInfo.getTableName());
			}
			data.put("originalColumns", fieldInfos);   //当前表的原始字段
			// The field name comparison ignores case, so "ID" matches a key setting of "id". If
			// several columns match, the last one's type stays; if none match, primaryKeyPolicy is
			// absent from the map.
			for (ColumnInfo columnInfo : fieldInfos) {
				if (columnInfo.getFieldName().toLowerCase().equals(GenCodeCfg.getDbTableId().toLowerCase())) {
					// 主键字段的类型作为主键生成策略
					data.put("primaryKeyPolicy", columnInfo.getFieldType());
				}
			}
		} catch (Exception e) {
			// Wraps any lookup or per-column failure, including a null field name, so init
			// declares no checked exception.
			throw new IllegalStateException(e);
		}
		// The value is the sum of two longs, and Java long addition wraps on overflow rather than
		// failing.
		data.put("serialVersionUID", RandomUtil.randomLong() + RandomUtil.curMills());
		return data;
	}

	public DataSourceConfig getDataSourceConfig() {
		return dataSourceConfig;
	}

	public void setDataSourceConfig(DataSourceConfig dataSourceConfig) {
		this.dataSourceConfig = dataSourceConfig;
	}

	public GlobalConfig getGlobalConfig() {
		return globalConfig;
	}

	public void setGlobalConfig(GlobalConfig globalConfig) {
		this.globalConfig = globalConfig;
	}

	public PackageConfig getPackageConfig() {
		return packageConfig;
	}

	public void setPackageConfig(PackageConfig packageConfig) {
		this.packageConfig = packageConfig;
	}

	public StrategyConfig getStrategyConfig() {
		return strategyConfig;
	}

	public void setStrategyConfig(StrategyConfig strategyConfig) {
		this.strategyConfig = strategyConfig;
	}

	public TemplateConfig getTemplateConfig() {
		return templateConfig;
	}

	public void setTemplateConfig(TemplateConfig templateConfig) {
		this.templateConfig = templateConfig;
	}

	public TableInfo getTableInfo() {
		return tableInfo;
	}

	public void setTableInfo(TableInfo tableInfo) {
		this.tableInfo = tableInfo;
	}

	/**
	 * The map given to setTemplateData, else one built by init() on the first call and kept.
	 */
	public Map<String, Object> getTemplateData() {
		// Once cached, later changes to tableInfo or GenCodeCfg are not reflected; calling
		// setTemplateData(null) makes the next call rebuild the map.
		if (templateData == null) {
			templateData = init();
		}
		return templateData;
	}

	public void setTemplateData(Map<String, Object> templateData) {
		this.templateData = templateData;
	}

	public GenFileCfg getGenFileCfg() {
		return genFileCfg;
	}

	public void setGenFileCfg(GenFileCfg genFileCfg) {
		this.genFileCfg = genFileCfg;
	}

}
