package com.telbetia.unit.pay.api.constants;

/**
 * 支付的常量
 *
 */
public interface PayConstants {

    /**
     * 支付模块的名称
     */
    String PAY_MODULE_NAME = "holly-d-pay";

    /**
     * 支付的异常编码
     */
    String PAY_EXCEPTION_STEP_CODE = "80";

    /**
     * 退款的成功编码
     */
    String REFUND_SUCCESS_CODE = "10000";

    /**
     * 退款的错误编码
     */
    String REFUND_ERROR_CODE = "40000";
}
