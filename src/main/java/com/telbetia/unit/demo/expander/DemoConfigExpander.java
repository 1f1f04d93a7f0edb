/*
 * Reads the SYS_DEMO_ENV_FLAG system config as a Boolean, with false as the default.
 */
package com.telbetia.unit.demo.expander;

import com.telbetia.unit.config.api.context.ConfigContext;

public class DemoConfigExpander {
    public static Boolean getDemoEnvFlag() {
        return ConfigContext.me().getSysConfigValueWithDefault("SYS_DEMO_ENV_FLAG", Boolean.class, false);
    }
}
