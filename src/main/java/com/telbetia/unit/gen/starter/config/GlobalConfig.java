package com.telbetia.unit.gen.starter.config;

/**
 * 全局配置
 */
public class GlobalConfig {
}
