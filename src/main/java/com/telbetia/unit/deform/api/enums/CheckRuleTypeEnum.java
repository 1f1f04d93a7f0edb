/*
 * Lists the validation rule types, each pairing a lowercase type key with a Chinese display name,
 * and resolves raw values to a constant. The Object lookup turns its input into text and delegates
 * to the String lookup. The String lookup matches keys case-insensitively. compare is built on
 * that same lookup.
 */
package com.telbetia.unit.deform.api.enums;

import cn.hutool.core.util.ObjectUtil;

/**
 * 校验规则枚举
 *
 */
public enum CheckRuleTypeEnum {
    /**
     * 字符串
     */
    STRING("string","字符串"),
    /**
     * 数字
     */
    NUMBER("number","数字"),
    /**
     * 布尔值
     */
    BOOLEAN("boolean","布尔值"),
    /**
     * 整数
     */
    INTEGER("integer","整数"),
    /**
     * 浮点数
     */
    FLOAT("float","浮点数"),
    /**
     * URL地址
     */
    URL("url","URL地址"),
    /**
     * 邮箱地址
     */
    EMAIL("email","邮箱地址"),
    /**
     * 手机号码
     */
    PHONE("phone","手机号码"),
    /**
     * 身份证号
     */
    IDENTITY("identity","身份证号"),
    /**
     * 十六进制
     */
    HEX("hex","十六进制");

    /**
     * 枚举类型
     */
    private String type;
    /**
     * 名称
     */
    private String name;

    CheckRuleTypeEnum(String type, String name){
        this.type = type;
        this.name = name;
    }

    public String getType(){
        return type;
    }

    public String getName(){
        return name;
    }

    /**
     * 比较两个对象的值相同
     *
     * @param value
     */
    public boolean compare(Object value){
        // True only when the value resolves to this very constant. For example, "Email" resolves
        // to EMAIL, so EMAIL.compare("Email") is true. An empty or unknown value resolves to null,
        // so it gives false.
        return getByValue(value) == this;
    }

    /**
     * 通过对象取值
     * @param value
     * @return
     */
    public static CheckRuleTypeEnum getByValue(Object value) {
        // Hutool isEmpty covers null and empty strings, so those never reach toString.
        if (ObjectUtil.isEmpty(value))
            return null;
        return getByValue(value.toString());

    }

    /**
     * 通过值 判断是否为枚举成员
     * @param value
     * @return
     */
    public static CheckRuleTypeEnum getByValue(String value) {
        if (ObjectUtil.isEmpty(value))
            return null;
        for (CheckRuleTypeEnum val : values()) {
            // Both sides are lowered before comparing. For example, "HEX" and "hex" both match
            // HEX. The keys are distinct, so at most one constant can match, and the scan stops at
            // it.
            if (val.getType().toLowerCase().equals(value.toLowerCase())) {
                return val;
            }
        }
        return null;
    }

}
