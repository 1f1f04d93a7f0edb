/*
 * Turns business errors thrown by controllers into an error response body instead of a raw
 * failure.
 */
package com.telbetia.unit.core.handler;

import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 全局异常处理：业务异常返回其错误码和提示
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    /**
     * Only ServiceException is handled here; the reply carries its error code and tip, with
     * success set to false by ErrorResponseData.
     */
    @ExceptionHandler(ServiceException.class)
    public ResponseData serviceException(ServiceException e) {
        return new ErrorResponseData(e.getErrorCode(), e.getUserTip());
    }
}
