/*
 * A single shared instance, reached through me(), that reads settings from the Spring environment
 * of the running application.
 */
package com.telbetia.unit.config.api.context;

import cn.hutool.extra.spring.SpringUtil;

/**
 * 系统配置的获取，取自程序的配置项
 */
public class ConfigContext {

    private static final ConfigContext INSTANCE = new ConfigContext();

    public static ConfigContext me() {
        return INSTANCE;
    }

    /**
     * 获取配置值，未配置时返回默认值
     */
    public <T> T getSysConfigValueWithDefault(String configCode, Class<T> clazz, T defaultValue) {
        // Converts the property to clazz and returns defaultValue when the key is absent; the
        // application context must already be held by SpringUtil.
        return SpringUtil.getApplicationContext().getEnvironment().getProperty(configCode, clazz, defaultValue);
    }
}
