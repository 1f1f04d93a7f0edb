package com.telbetia.unit.gen.starter.config;

/**
 * 模板配置
 */
public class TemplateConfig {
}
