/*
 * Converts camel case to underscore form, so userName becomes user_name.
 */
package com.telbetia.unit.core.util;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具
 */
public class StrKitUtil {

    /**
     * 驼峰转下划线
     */
    public static String camelToUnderline(String str) {
        return StrUtil.toUnderlineCase(str);
    }
}
