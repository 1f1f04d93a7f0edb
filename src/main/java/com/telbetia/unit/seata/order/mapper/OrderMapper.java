/*
 * Persistence interface for orders: inserts one order and loads one by id.
 */
package com.telbetia.unit.seata.order.mapper;

import com.telbetia.unit.seata.order.entity.Order;

public interface OrderMapper {

    void insertOrder(Order order);

    Order selectById(Long id);

}
