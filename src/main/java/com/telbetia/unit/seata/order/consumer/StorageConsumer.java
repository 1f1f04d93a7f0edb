/*
 * Feign client calling seata-demo-storage through the methods it inherits from StorageApi.
 */
package com.telbetia.unit.seata.order.consumer;

import com.telbetia.unit.seata.api.StorageApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "seata-demo-storage")
public interface StorageConsumer extends StorageApi {
}
