/*
 * Wraps groovy-module failures as a ServiceException tagged with the module name constant, built
 * from an exception enum and optionally a user tip.
 */
package com.telbetia.unit.groovy.api.exception;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;

import static com.telbetia.unit.groovy.api.constants.GroovyConstants.GROOVY_MODULE_NAME;

/**
 * groovy异常
 *
 */
public class GroovyException extends ServiceException {

    /**
     * Only the enum's error code is used here; the caller's userTip is passed as the message
     * instead.
     */
    public GroovyException(AbstractExceptionEnum exception, String userTip) {
        super(GROOVY_MODULE_NAME, exception.getErrorCode(), userTip);
    }

    /**
     * Hands the whole enum to the parent constructor, with no separate tip.
     */
    public GroovyException(AbstractExceptionEnum exception) {
        super(GROOVY_MODULE_NAME, exception);
    }

}
