package com.telbetia.unit.gen.starter.core;

/**
 * 自动生成前后台核心类
 */
public class AutoGenCodeCore {
}
