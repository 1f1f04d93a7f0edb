/*
 * Service contract for creating an order for a user, commodity and quantity.
 */
package com.telbetia.unit.seata.order.service;

import com.telbetia.unit.seata.order.entity.Order;

public interface OrderService {

    Order create(String userId, String commodityCode, int orderCount);

}
