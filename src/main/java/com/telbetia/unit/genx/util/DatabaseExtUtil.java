/*
 * Reads table metadata from the application's DataSource bean through JDBC DatabaseMetaData,
 * opening and closing a connection on each call. checkTableExist looks for a plain table by name
 * in the connection's current catalog. The two column readers share readColumns, which collects
 * primary key names first and then maps each column row to a ColumnInfo. The two readers differ
 * only in whether the Java field name is camel-cased. javaType maps SQL types to Java type names,
 * and any unlisted type becomes String.
 */
package com.telbetia.unit.genx.util;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import com.telbetia.unit.deform.api.pojo.online.pojo.ColumnInfo;

import javax.sql.DataSource;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 读取程序数据库的表结构
 */
public class DatabaseExtUtil {

    /**
     * 表是否存在于当前库
     */
    public static boolean checkTableExist(String tableName) {
        // Only the TABLE type counts, so a view of that name gives false; the name is a JDBC
        // search pattern, so an underscore matches any single character, and SQLException is
        // rethrown unchecked.
        try (Connection conn = SpringUtil.getBean(DataSource.class).getConnection();
             ResultSet rs = conn.getMetaData().getTables(conn.getCatalog(), null, tableName, new String[]{"TABLE"})) {
            return rs.next();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 表的全部字段，java字段名为驼峰
     */
    public static List<ColumnInfo> findAllTableColumns(String tableName) throws SQLException {
        return readColumns(tableName, true);
    }

    /**
     * 表的原始字段，java字段名即列名
     */
    public static List<ColumnInfo> findOriginalTableColumn(String tableName) throws SQLException {
        return readColumns(tableName, false);
    }

    private static List<ColumnInfo> readColumns(String tableName, boolean hump) throws SQLException {
        List<ColumnInfo> columns = new ArrayList<>();
        try (Connection conn = SpringUtil.getBean(DataSource.class).getConnection()) {
            DatabaseMetaData meta = conn.getMetaData();
            Set<String> keys = new HashSet<>();
            // Primary key names are gathered before the columns so that each column can be flagged
            // by set membership.
            try (ResultSet rs = meta.getPrimaryKeys(conn.getCatalog(), null, tableName)) {
                while (rs.next()) {
                    keys.add(rs.getString("COLUMN_NAME"));
                }
            }
            try (ResultSet rs = meta.getColumns(conn.getCatalog(), null, tableName, null)) {
                while (rs.next()) {
                    ColumnInfo col = new ColumnInfo();
                    col.setColName(rs.getString("COLUMN_NAME"));
                    // Lower-casing first makes USER_NAME and user_name both become userName.
                    col.setFieldName(hump ? StrUtil.toCamelCase(col.getColName().toLowerCase()) : col.getColName());
                    col.setColComment(rs.getString("REMARKS"));
                    col.setFieldType(javaType(rs.getInt("DATA_TYPE")));
                    col.setColType(rs.getString("TYPE_NAME"));
                    // COLUMN_SIZE fills both string max length and precision; DECIMAL_DIGITS is
                    // null where it does not apply.
                    col.setStrMaxLength(rs.getString("COLUMN_SIZE"));
                    col.setPrecision(rs.getString("COLUMN_SIZE"));
                    col.setScale(rs.getString("DECIMAL_DIGITS"));
                    // Only columnNullable gives 1; columnNoNulls and columnNullableUnknown both
                    // give 0.
                    col.setNullAble(rs.getInt("NULLABLE") == DatabaseMetaData.columnNullable ? 1 : 0);
                    col.setDbDefaultVal(rs.getString("COLUMN_DEF"));
                    col.setDbIsKey(keys.contains(col.getColName()) ? 1 : 0);
                    columns.add(col);
                }
            }
        }
        return columns;
    }

    /**
     * DATE, TIME and TIMESTAMP all map to Date; CHAR, BLOB and every other unlisted type fall to
     * String.
     */
    private static String javaType(int sqlType) {
        switch (sqlType) {
            case Types.BIGINT:
                return "Long";
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
                return "Integer";
            case Types.BIT:
            case Types.BOOLEAN:
                return "Boolean";
            case Types.DECIMAL:
            case Types.NUMERIC:
                return "BigDecimal";
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return "Double";
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
                return "Date";
            default:
                return "String";
        }
    }
}
