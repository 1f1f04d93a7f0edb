/*
 * Response envelope for the form engine: a success flag, a code, a message and a typed payload.
 */
package com.telbetia.unit.deform.api.pojo.rsp;

import lombok.Data;

/**
 * 表单引擎返回结果
 */
@Data
public class DeformResult<T> {

    private boolean success;

    private String code;

    private String message;

    private T result;

    /**
     * Marks success and wraps the payload with a fixed code and message.
     */
    public static <T> DeformResult<T> ok(T result) {
        DeformResult<T> r = new DeformResult<>();
        r.setSuccess(true);
        r.setCode("00000");
        r.setMessage("操作成功");
        r.setResult(result);
        return r;
    }

    /**
     * success stays false and result stays null; only the given code and message are set.
     */
    public static <T> DeformResult<T> error(String code, String message) {
        DeformResult<T> r = new DeformResult<>();
        r.setCode(code);
        r.setMessage(message);
        return r;
    }
}
