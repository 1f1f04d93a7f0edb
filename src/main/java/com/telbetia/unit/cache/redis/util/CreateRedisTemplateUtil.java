/*
 * Builds a RedisTemplate outside the Spring container that writes keys and hash keys as plain
 * strings and writes values and hash values as JSON.
 */
package com.telbetia.unit.cache.redis.util;

import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;

/**
 * 创建RedisTemplate：字符串key，json值
 */
public class CreateRedisTemplateUtil {

    public static <T> RedisTemplate<String, T> createObject(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, T> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);
        template.setKeySerializer(RedisSerializer.string());
        template.setHashKeySerializer(RedisSerializer.string());
        // The generic JSON serializer stores the class name with each value, so reads come back as
        // the original type rather than as maps.
        template.setValueSerializer(new GenericJackson2JsonRedisSerializer());
        template.setHashValueSerializer(new GenericJackson2JsonRedisSerializer());
        // A template made with new is not initialized by the container, so this call is needed
        // before the template is used.
        template.afterPropertiesSet();
        return template;
    }
}
