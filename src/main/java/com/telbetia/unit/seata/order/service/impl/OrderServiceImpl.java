/*
 * Creates an order inside a Seata global transaction: the order row is inserted locally, then
 * stock is deducted and the wallet debited through Feign calls to the storage and wallet services.
 */
package com.telbetia.unit.seata.order.service.impl;

import com.telbetia.unit.seata.order.consumer.StorageConsumer;
import com.telbetia.unit.seata.order.consumer.WalletConsumer;
import com.telbetia.unit.seata.order.entity.Order;
import com.telbetia.unit.seata.order.mapper.OrderMapper;
import com.telbetia.unit.seata.order.service.OrderService;

import io.seata.spring.annotation.GlobalTransactional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OrderServiceImpl implements OrderService {

    @Resource
    private StorageConsumer storageConsumer;

    @Resource
    private WalletConsumer walletConsumer;

    @Resource
    private OrderMapper orderMapper;

    /**
     * Any exception from the insert or either remote call rolls back every branch of the global
     * transaction, so no order survives without its deductions.
     */
    @Override
    @GlobalTransactional(rollbackFor = Exception.class)
    public Order create(String userId, String commodityCode, int orderCount) {

        Order order = new Order();
        order.setUserId(userId);
        order.setCommodityCode(commodityCode);
        order.setCount(orderCount);
        orderMapper.insertOrder(order);

        //库存扣减
        storageConsumer.deduct(commodityCode, orderCount);

        //余额扣减
        walletConsumer.debit(userId, order.getTotalAmount());

        return order;
    }

}
