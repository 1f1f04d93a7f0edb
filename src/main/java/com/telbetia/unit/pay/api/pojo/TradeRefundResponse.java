package com.telbetia.unit.pay.api.pojo;

import lombok.Data;

/**
 * 退款结果
 */
@Data
public class TradeRefundResponse {
}
