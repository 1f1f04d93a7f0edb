/*
 * Catalogue of form designer errors, each pairing a fixed code from B3001 to B3016 with a Chinese
 * user tip. Several tips hold {} placeholders. DeformException's varargs constructor fills them.
 * The codes are unique, so callers can tell errors apart by code alone.
 */
package com.telbetia.unit.deform.api.exception.enums;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;

/**
 * 表单设计器异常定义
 */
public enum DeformExceptionEnum implements AbstractExceptionEnum {

    /**
     * 新增数据异常
     */
    DEFORM_ADD_ERROR("B3001", "新增数据异常"),

    /**
     * 编辑数据异常
     */
    DEFORM_EDIT_ERROR("B3002", "编辑数据异常"),

    /**
     * 表单设计不存在
     */
    DEFORM_NO_EXIST_ERROR("B3003", "表单设计不存在"),

    /**
     * 数据不存在
     */
    DEFORM_QUERY_BY_ID_ERROR("B3004", "数据{} 不存在"),

    /**
     * 编码不存在
     */
    DEFORM_QUERY_BY_CODE_ERROR("B3005", "编码{} 不存在"),

    /**
     * 删除时参数异常
     */
    DEFORM_DEL_PARAM_ERROR("B3006", "参数不识别"),

    /**
     * ES
     */
    DEFORM_REDOALLINX_BUG("B3007", "快速重置ES索引：成功了{}条，失败了{}条"),
    /**
     * Takes two params in order: the success count, then the failure count. For example, 8 and 1
     * give "强制重置ES索引：成功了8条，失败了1条".
     */
    DEFORM_REDOALLINXFORCE_BUG("B3008", "强制重置ES索引：成功了{}条，失败了{}条"),
    DEFORM_REDOALLINX_ERROR("B3009", "快速重置ES索引：全部失败"),
    DEFORM_REDOALLINXFORCE_ERROR("B3010", "强制重置ES索引：全部失败"),

    /**
     * API方式新增数据
     */
    DEFORM_FACADE_API_ADD_FORMDATA_NULL("B3011", "FORMDATA不能为空"),
    DEFORM_FACADE_API_ADD_ERROR("B3012", "API方式新增数据异常"),
    DEFORM_ONE_TO_MANY_ERROR("B3013", "新增数据[一对多]异常"),

    /**
     * 已禁止访问此链接
     */
    DEFORM_ENGINE_LINK_DISABLE("B3014", "已禁止访问此链接"),
    DEFORM_DESIGNER_TEMPLATE_NULL("B3015", "表单设计图纸为空"),
    DEFORM_DESIGNER_VALUE_NULL("B3016", "表单数据为空");

    /**
     * 报错编码
     */
    private final String errorCode;

    /**
     * 错误信息
     */
    private final String userTip;


    /**
     * Both fields are final, so each constant's code and tip stay fixed for the life of the
     * program.
     */
    DeformExceptionEnum(String errorCode, String userTip) {
        this.errorCode = errorCode;
        this.userTip = userTip;
    }

    /**
     * Implements the exception enum contract. DeformException reads this code when it formats a
     * message.
     */
    @Override
    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the raw tip with any {} placeholders still unfilled.
     */
    @Override
    public String getUserTip() {
        return this.userTip;
    }
}
