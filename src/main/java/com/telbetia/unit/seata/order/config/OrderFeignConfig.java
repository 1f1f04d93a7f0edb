package com.telbetia.unit.seata.order.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * Feign clients of the storage and wallet services
 */
@Configuration
@EnableFeignClients(basePackages = "com.telbetia.unit.seata.order.consumer")
public class OrderFeignConfig {
}
