package com.telbetia.unit.groovy.api.constants;

/**
 * groovy模块常量
 *
 */
public interface GroovyConstants {

    /**
     * groovy模块代码
     */
    String GROOVY_MODULE_NAME = "holly-d-groovy";

    /**
     * groovy异常的步进code码
     */
    String GROOVY_EXCEPTION_STEP_CODE = "26";

}
