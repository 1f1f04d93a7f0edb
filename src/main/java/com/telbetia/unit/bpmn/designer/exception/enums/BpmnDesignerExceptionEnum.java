/*
 * Lists this module's error codes with their user-facing tips and exposes them through
 * AbstractExceptionEnum, so BpmnDesignerException can read both.
 */
package com.telbetia.unit.bpmn.designer.exception.enums;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;

public enum BpmnDesignerExceptionEnum implements AbstractExceptionEnum {

    /**
     * Token获取异常
     */
    TOKEN_GET_ERROR("A11101", "获取token失败，请检查header和param中是否传递了用户token"),
    /**
     * 流程图规则校验异常
     */
    BPMN_MODEL_VALIDATE_ERROR("A11102", "流程文档校验失败，请检查流程文档");

    private final String errorCode;
    private final String userTip;

    /**
     * Neither tip contains a {} placeholder, so the varargs constructor of BpmnDesignerException
     * returns them unchanged.
     */
    BpmnDesignerExceptionEnum(String errorCode, String userTip) {
        this.errorCode = errorCode;
        this.userTip = userTip;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getUserTip() {
        return userTip;
    }
}
