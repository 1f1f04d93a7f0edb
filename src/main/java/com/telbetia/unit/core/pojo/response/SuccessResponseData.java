/*
 * A successful response with the default success code and a fixed message.
 */
package com.telbetia.unit.core.pojo.response;

/**
 * 成功响应结果
 */
public class SuccessResponseData extends ResponseData {

    public SuccessResponseData() {
        // Same as passing null, so the data is empty.
        this(null);
    }

    public SuccessResponseData(Object object) {
        super(true, DEFAULT_SUCCESS_CODE, "请求成功", object);
    }
}
