/*
 * Loads a class by its fully qualified name through Hutool's ClassUtil.
 */
package com.telbetia.unit.core.util;

import cn.hutool.core.util.ClassUtil;

/**
 * 类加载工具
 */
public class MyClassLoader {

    /**
     * 根据类的全名加载类
     */
    public static Class<?> getClassByScn(String className) {
        return ClassUtil.loadClass(className);
    }
}
