/*
 * The three kinds of form permission settings: data, button and field. getByValue maps a stored
 * key back to its constant.
 */
package com.telbetia.unit.deform.api.enums;

import cn.hutool.core.util.StrUtil;

/**
 * 表单权限配置的类型
 *
 */
public enum PermissionTypeEnum {

    DATA("data","数据权限"),
    BUTTON("button","按钮权限"),
    FIELD("field","字段权限");

    private String value ;
    private String message ;

    PermissionTypeEnum(String value, String message) {
        this.value = value;
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    public static PermissionTypeEnum getByValue(String value) {
        // Null, empty or whitespace-only input returns null before the scan.
        if (StrUtil.isBlank(value)) return null;
        for (PermissionTypeEnum item : PermissionTypeEnum.values()){
            // The match ignores case, so "Button" gives BUTTON. Anything that matches no key falls
            // through to null.
            if (item.getValue().equalsIgnoreCase(value)){
                return item ;
            }
        }
        return null ;
    }
}
