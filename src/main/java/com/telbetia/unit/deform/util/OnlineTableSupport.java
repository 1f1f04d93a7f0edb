/*
 * Validates business table and column names against information_schema for the current database
 * and returns them backquoted, so callers can concatenate them into SQL. It also reads column
 * metadata. A name that is not found raises DeformException. Every check runs a fresh query, since
 * nothing is cached.
 */
package com.telbetia.unit.deform.util;

import java.util.List;

import cn.hutool.core.util.StrUtil;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.online.pojo.ColumnInfo;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 业务表的表名、列名只取数据库自己列出的名称（information_schema），不在其中的参数不识别
 */
public class OnlineTableSupport {

    private final JdbcTemplate jdbcTemplate;

    public OnlineTableSupport(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * Exposes the wrapped template to callers that run their own statements.
     */
    public JdbcTemplate jdbc() {
        return jdbcTemplate;
    }

    public List<String> tableNames() {
        return jdbcTemplate.queryForList("select table_name from information_schema.tables where table_schema = database() order by table_name", String.class);
    }

    /**
     * 校验后带引号的表名
     */
    public String table(String name) {
        // The name is passed as a bind parameter. What gets quoted is the spelling returned by
        // information_schema, not the argument.
        List<String> found = jdbcTemplate.queryForList("select table_name from information_schema.tables where table_schema = database() and table_name = ?", String.class, name);
        if (StrUtil.isBlank(name) || found.isEmpty()) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
        }
        return quote(found.get(0));
    }

    public List<String> columns(String table) {
        return jdbcTemplate.queryForList("select column_name from information_schema.columns where table_schema = database() and table_name = ? order by ordinal_position", String.class, table);
    }

    /**
     * 校验后带引号的列名
     */
    public String column(String table, String name) {
        for (String column : columns(table)) {
            // Matching ignores case and surrounding whitespace in the requested name. The column's
            // stored spelling is what gets quoted and returned.
            if (column.equalsIgnoreCase(StrUtil.trim(name))) {
                return quote(column);
            }
        }
        throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
    }

    public String primaryKey(String table) {
        List<String> keys = jdbcTemplate.queryForList("select column_name from information_schema.columns where table_schema = database() and table_name = ? and column_key = 'PRI' order by ordinal_position", String.class, table);
        // Gives the first primary-key column by position, or id when none is listed. The name is
        // returned unquoted.
        return keys.isEmpty() ? "id" : keys.get(0);
    }

    public List<ColumnInfo> columnInfos(String table) {
        // Called only for its check, so an unknown table throws before the metadata query runs.
        table(table);
        return jdbcTemplate.query("select column_name, column_comment, data_type, column_type, character_maximum_length, numeric_precision, numeric_scale, is_nullable, column_default, column_key "
                + "from information_schema.columns where table_schema = database() and table_name = ? order by ordinal_position", (rs, i) -> {
            ColumnInfo info = new ColumnInfo();
            info.setColName(rs.getString(1));
            // The column name is lower-cased and then camel-cased, so USER_NAME becomes userName.
            info.setFieldName(StrUtil.toCamelCase(rs.getString(1).toLowerCase()));
            info.setColComment(rs.getString(2));
            info.setFieldType(rs.getString(3));
            info.setColType(rs.getString(4));
            info.setStrMaxLength(rs.getString(5));
            info.setPrecision(rs.getString(6));
            info.setScale(rs.getString(7));
            // nullAble is 1 only for YES, and dbIsKey is 1 only for PRI; otherwise each is 0.
            info.setNullAble("YES".equals(rs.getString(8)) ? 1 : 0);
            info.setDbDefaultVal(rs.getString(9));
            info.setDbIsKey("PRI".equals(rs.getString(10)) ? 1 : 0);
            return info;
        }, table);
    }

    public static String quote(String name) {
        // Backquotes inside the name are doubled, so a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }
}
