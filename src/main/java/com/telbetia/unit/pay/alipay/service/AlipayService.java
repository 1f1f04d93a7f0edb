package com.telbetia.unit.pay.alipay.service;

import com.telbetia.unit.pay.api.pojo.TradeRefundResponse;

/**
 * 支付宝支付
 *
 */
public interface AlipayService {
    /**
     * 支付宝网页支付
     *
     * @param orderNo   订单号
     * @param title     支付标题
     * @param amount    支付金额 单位元
     * @param returnUrl 回调地址
     */
    String page(String orderNo, String title, String amount, String returnUrl);

    /**
     * 手机网页支付
     *
     * @param orderNo   订单号
     * @param title     支付标题
     * @param amount    支付金额 单位元
     * @param returnUrl 回调地址
     * @param notifyUrl 异步通知url
     */
    String wap(String orderNo, String title, String amount, String returnUrl, String notifyUrl);

    /**
     * 退款申请
     *
     * @param orderNo      销售订单号
     * @param refundAmount 退款金额
     */
    TradeRefundResponse refund(String orderNo, String refundAmount);

}
