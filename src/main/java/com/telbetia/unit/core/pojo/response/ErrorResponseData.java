/*
 * A failed response: success is false, with the given code and message and no data.
 */
package com.telbetia.unit.core.pojo.response;

/**
 * 失败响应结果
 */
public class ErrorResponseData extends ResponseData {

    public ErrorResponseData(String code, String message) {
        super(false, code, message, null);
    }
}
