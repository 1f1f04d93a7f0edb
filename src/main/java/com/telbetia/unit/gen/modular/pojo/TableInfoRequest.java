/*
 * Holds the generator input posted to the code generation endpoint, whose fields are copied by
 * name into TableInfo.
 */
package com.telbetia.unit.gen.modular.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import javax.validation.constraints.NotNull;

/**
 * 代码生成器的参数
 *
 */
@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class TableInfoRequest extends BaseRequest {

    /**
     * The check here applies only when validation runs with the edit group.
     */
    @NotNull(message = "表名不能为空", groups = {edit.class})
    @ChineseDescription("表名")
    private String tableName;

    @ChineseDescription("表说明")
    private String tableComment;

    /**
     * This constraint has no groups set, so it belongs to the Default group instead of edit.
     */
    @NotNull(message = "主键生成策略不能为空")
    @ChineseDescription("主键生成策略")
    private String primaryKeyPolicy;

    /**
     * No constraint is declared on seqCode, so it may be null.
     */
    @ChineseDescription("主键序列号")
    private String seqCode;

    @NotNull(message = "包名不能为空", groups = {edit.class})
    @ChineseDescription("包名")
    private String entityPackage;

    @NotNull(message = "实体名不能为空", groups = {edit.class})
    @ChineseDescription("实体名")
    private String entityName;

}
