package com.telbetia.unit.pay.api;

import com.telbetia.unit.pay.api.pojo.TradeRefundResponse;

/**
 * 支付SDK
 *
 */
public interface PayApi {

    /**
     * 支付下单-Page方式
     */
    String page(String outTradeNo, String subject, String totalAmount, String returnUrl);

    /**
     * 支付下单-Wap方式
     */
    String wap(String outTradeNo, String subject, String totalAmount, String returnUrl, String quitUrl);

    /**
     * 支付退款
     *
     * @param outTradeNo 商户订单号，商户网站订单系统中唯一订单号
     * @param refundAmount 需要退款的金额
     */
    TradeRefundResponse refund(String outTradeNo, String refundAmount);
}
