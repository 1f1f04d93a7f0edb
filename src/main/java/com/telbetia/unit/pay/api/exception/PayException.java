/*
 * Wraps pay module errors as a ServiceException, tagging each error enum with the pay module's
 * name.
 */
package com.telbetia.unit.pay.api.exception;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;

import static com.telbetia.unit.pay.api.constants.PayConstants.PAY_MODULE_NAME;

/**
 * 支付模块的异常
 *
 */
public class PayException extends ServiceException {

    public PayException(AbstractExceptionEnum exception) {
        // The module name is fixed here, so callers pass only the error enum.
        super(PAY_MODULE_NAME, exception);
    }
}
