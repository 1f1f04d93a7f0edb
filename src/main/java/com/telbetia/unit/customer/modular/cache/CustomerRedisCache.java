/*
 * A customer cache built on a RedisTemplate supplied by the caller, with string keys.
 */
package com.telbetia.unit.customer.modular.cache;

import com.telbetia.unit.cache.api.CacheOperatorApi;
import com.telbetia.unit.customer.api.pojo.CustomerInfo;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 客户信息的redis缓存
 */
public class CustomerRedisCache implements CacheOperatorApi<CustomerInfo> {

    /**
     * The template comes in through the constructor; this class keeps it but never creates one.
     */
    private final RedisTemplate<String, CustomerInfo> redisTemplate;

    public CustomerRedisCache(RedisTemplate<String, CustomerInfo> redisTemplate) {
        this.redisTemplate = redisTemplate;
    }
}
