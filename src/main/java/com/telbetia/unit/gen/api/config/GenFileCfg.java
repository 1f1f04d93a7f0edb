/*
 * Pairs a template name with a path pattern whose %s takes the entity name.
 */
package com.telbetia.unit.gen.api.config;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 生成文件配置：模板名和相对包目录的文件路径
 */
@Data
@AllArgsConstructor
public class GenFileCfg {

    private String template;

    private String path;
}
