/*
 * Service exception for the demo module that tags each error enum with the demo module name.
 */
package com.telbetia.unit.demo.exception;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;

import static com.telbetia.unit.demo.constants.DemoConstants.DEMO_MODULE_NAME;

public class DemoException extends ServiceException {
    public DemoException(AbstractExceptionEnum exception) {
        // Every DemoException carries the same module name constant.
        super(DEMO_MODULE_NAME, exception);
    }
}
