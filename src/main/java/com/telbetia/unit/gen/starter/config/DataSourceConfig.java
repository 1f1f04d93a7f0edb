package com.telbetia.unit.gen.starter.config;

/**
 * 数据库配置
 */
public class DataSourceConfig {
}
