/*
 * Spring configuration that supplies the customer-info cache as a Redis-backed bean, registered
 * only when no bean named customerInfoCacheOperatorApi already exists, so an application can
 * replace it by defining its own bean under that name.
 */
package com.telbetia.unit.customer.starter;

import com.telbetia.unit.cache.api.CacheOperatorApi;
import com.telbetia.unit.cache.redis.util.CreateRedisTemplateUtil;
import com.telbetia.unit.customer.api.pojo.CustomerInfo;
import com.telbetia.unit.customer.modular.cache.CustomerRedisCache;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * 客户信息模块配置
 *
 */

@Configuration
public class HollyCustomerAutoConfiguration {

    /**
     * 缓存客户信息的缓存接口
     *
     */
    @Bean
    @ConditionalOnMissingBean(name = "customerInfoCacheOperatorApi")
    public CacheOperatorApi<CustomerInfo> customerInfoCacheOperatorApi(RedisConnectionFactory redisConnectionFactory) {
        // Builds a template keyed by String with CustomerInfo values from the injected connection
        // factory.
        RedisTemplate<String, CustomerInfo> customerInfoRedisCache = CreateRedisTemplateUtil.createObject(redisConnectionFactory);
        // Hands the template to the customer cache, which serves as the returned cache interface.
        return new CustomerRedisCache(customerInfoRedisCache);
    }

}
