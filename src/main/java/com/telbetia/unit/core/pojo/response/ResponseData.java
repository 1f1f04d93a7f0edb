/*
 * A uniform response envelope holding a success flag, a status code, a message and a payload,
 * extended by the success and error variants.
 */
package com.telbetia.unit.core.pojo.response;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 响应结果
 */
@Data
@NoArgsConstructor
public class ResponseData {

    /**
     * The code sent by every SuccessResponseData; error responses carry their own codes.
     */
    public static final String DEFAULT_SUCCESS_CODE = "00000";

    /**
     * 请求是否成功
     */
    private Boolean success;

    /**
     * 响应状态码
     */
    private String code;

    /**
     * 响应信息
     */
    private String message;

    /**
     * 响应对象
     */
    private Object data;

    public ResponseData(Boolean success, String code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
