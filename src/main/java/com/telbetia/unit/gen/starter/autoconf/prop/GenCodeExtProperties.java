/*
 * Bindable generator settings with defaults; the counts stay strings, and outputDir defaults to a
 * unit-gen folder under the JVM temp directory, resolved when the instance is created.
 */
package com.telbetia.unit.gen.starter.autoconf.prop;

import lombok.Data;

/**
 * 代码生成配置，取自gen.code.config
 */
@Data
public class GenCodeExtProperties {

    /**
     * 数据库名，为空时取当前连接的库
     */
    private String dbName;

    private String bussiPackage = "com.telbetia";

    private String dbTableId = "id";

    private String pageFieldReqNum = "4";

    private String pageQueryNum = "3";

    private String fieldInRowNum = "1";

    private String templatePath = "/templates/gen";

    private String outputDir = System.getProperty("java.io.tmpdir") + "/unit-gen";
}
