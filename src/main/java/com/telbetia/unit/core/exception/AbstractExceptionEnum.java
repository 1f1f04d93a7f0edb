package com.telbetia.unit.core.exception;

/**
 * 异常枚举的规范
 */
public interface AbstractExceptionEnum {

    /**
     * 错误编码
     */
    String getErrorCode();

    /**
     * 提示用户信息
     */
    String getUserTip();
}
