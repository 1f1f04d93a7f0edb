/*
 * Feign client calling the service named seata-demo-wallet through the methods inherited from
 * WalletApi.
 */
package com.telbetia.unit.seata.order.consumer;

import com.telbetia.unit.seata.wallet.api.WalletApi;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "seata-demo-wallet")
public interface WalletConsumer extends WalletApi {
}
