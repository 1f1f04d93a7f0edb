package com.telbetia.unit.pay.alipay.constants;

/**
 * 支付宝支付常量
 *
 */
public interface AlipayConstants {

	/**
	 * 退款成功编码
	 */
	String ALIPAY_REFUND_SUCCESS_CODE = "10000";
}
