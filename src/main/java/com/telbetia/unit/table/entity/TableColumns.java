package com.telbetia.unit.table.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * <p>
 * 前端表格字段
 * </p>
 *
 */
@Data
@TableName("sys_table_columns")
public class TableColumns {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private Long id;

    /**
     * 模块
     */
    @TableField("action")
    private String action;

    /**
     * 所属页
     */
    @TableField("table_or_view")
    private String tableOrView;

    /**
     * 字段名
     */
    @TableField("field")
    private String field;

    /**
     * 列标题
     */
    @TableField("title")
    private String title;

    /**
     * 列宽
     */
    @TableField("width")
    private Integer width;

    /**
     * 排序
     */
    @TableField("sort")
    private Integer sort;
}
