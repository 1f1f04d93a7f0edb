package com.telbetia.unit.gen.modular.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 系统所有的表数据
 *
 */
@Data
public class TableData implements Serializable {

    /**
     * 表名称
     */
    private String tableName;

    /**
     * 表描述
     */
    private String tableComment;

    /**
     * 行数
     */
    private String tableRows;

}
