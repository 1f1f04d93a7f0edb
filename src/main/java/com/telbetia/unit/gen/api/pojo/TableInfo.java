/*
 * Describes the table to generate from: GenerateCodeOperator checks that tableName exists, builds
 * the package directory from entityPackage and fills file names with entityName.
 */
package com.telbetia.unit.gen.api.pojo;

import lombok.Data;

/**
 * 代码生成的表信息
 */
@Data
public class TableInfo {

    private String tableName;

    private String tableComment;

    private String primaryKeyPolicy;

    private String seqCode;

    private String entityPackage;

    private String entityName;

    /**
     * 必填字段数
     */
    private Integer fieldRequiredNum;

    /**
     * 查询字段数
     */
    private Integer queryFieldNum;

    /**
     * 一行显示的字段数
     */
    private Integer fieldNumInRow;
}
