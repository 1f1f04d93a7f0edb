package com.telbetia.unit.cache.api;

/**
 * 缓存操作接口
 */
public interface CacheOperatorApi<T> {
}
