/*
 * An unchecked business error that carries a module name, an error code and a tip for the user,
 * built either from plain strings or from an error enum.
 */
package com.telbetia.unit.core.exception.base;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import lombok.Getter;

/**
 * 业务异常
 */
@Getter
public class ServiceException extends RuntimeException {

    /**
     * 模块名称
     */
    private final String moduleName;

    /**
     * 错误编码
     */
    private final String errorCode;

    /**
     * 提示用户信息
     */
    private final String userTip;

    public ServiceException(String moduleName, String errorCode, String userTip) {
        // The tip is also the exception message, so getMessage and logs show the same text the
        // user sees.
        super(userTip);
        this.moduleName = moduleName;
        this.errorCode = errorCode;
        this.userTip = userTip;
    }

    public ServiceException(String moduleName, AbstractExceptionEnum exception) {
        // Copies the code and the tip out of the enum when the exception is constructed.
        this(moduleName, exception.getErrorCode(), exception.getUserTip());
    }
}
