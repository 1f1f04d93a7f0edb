/*
 * Holds the metadata of one table column alongside its Java field name and type; Lombok generates
 * accessors, toString, and equals/hashCode over every field, while equalsByDataType gives a
 * narrower comparison.
 */
package com.telbetia.unit.deform.api.pojo.online.pojo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Objects;

/**
 * <p>
 * 表字段
 */
@Setter
@Getter
@EqualsAndHashCode
@ToString
public class ColumnInfo {

    /**
     * 字段名
     */
    private String colName;

    /**
     * java字段名
     */
    private String fieldName;

    /**
     * 注释
     */
    private String colComment;

    /**
     * 字段类型值(java)
     */
    private String fieldType;

    /**
     * 表字段类型
     */
    private String colType;

    /**
     * 最大长度
     */
    private String strMaxLength;

    /**
     * 精度
     */
    private String precision;

    /**
     * 小数部分位数
     */
    private String scale;

    /**
     * 是否允许为空
     */
    private Integer nullAble;

    /**
     * 默认值
     */
    private String dbDefaultVal;

    /**
     * 是否主键
     */
    private Integer dbIsKey;


    /**
     * Compares only default value, comment and column type, so columns differing just in name,
     * length, precision, scale, nullability or key flag still match; no hashCode pairs with it.
     */
    public boolean equalsByDataType(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ColumnInfo)) {
            return false;
        }

        ColumnInfo meta = (ColumnInfo)o;
        // Two nulls are equal; a null on one side only gives false.
        return Objects.equals(this.dbDefaultVal, meta.getDbDefaultVal()) && Objects.equals(this.colComment, meta.getColComment()) && Objects.equals(this.colType, meta.getColType());
    }


}
