package com.telbetia.unit.gen.starter.config;

/**
 * 注入初始化.
 *
 *
 */

public abstract class InjectionConfig {
}
