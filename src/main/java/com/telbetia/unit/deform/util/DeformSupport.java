/*
 * Static helpers for the form engine. They walk a design JSON tree to find widgets and load
 * dictionary items from sys_dict or from a business table. They also turn request parameters into
 * in-memory predicates over JSON records, and sort and page either in-memory lists or mapper
 * queries. filter and rules both build on matchRule, which uses compare for ordering rules; sorter
 * also falls back to compare. Business table and column names go through OnlineTableSupport before
 * they are concatenated into SQL.
 */
package com.telbetia.unit.deform.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.callback.DesformRecursive;
import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;
import com.telbetia.unit.deform.api.pojo.base.DictModelDTO;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 表单引擎公共方法：控件解析、字典、查询规则、分页
 */
public class DeformSupport {

    /**
     * Paging, sorting and query-control parameters that filter skips as field conditions.
     * superQueryParams and superQueryMatchType are read separately after the loop.
     */
    private static final List<String> RESERVED = Arrays.asList("pageNo", "pageSize", "field", "order", "column",
            "superQueryParams", "superQueryMatchType", "_t");

    /**
     * 递归解析设计JSON，对每个控件回调
     */
    public static void recursive(String designJson, DesformRecursive callback) {
        // Blank JSON produces no callbacks.
        if (StrUtil.isBlank(designJson)) {
            return;
        }
        recursive(JSON.parseObject(designJson), callback);
    }

    public static void recursive(JSONObject design, DesformRecursive callback) {
        walk(design, design, callback);
    }

    /**
     * Depth-first walk over every array element and object value. An object is passed to the
     * callback when its type maps to a WidgetTypeEnum and it has a model key. Its values are still
     * walked afterwards, so widgets nested inside another widget are reported too. The root design
     * object is passed along unchanged as context.
     */
    private static void walk(Object node, JSONObject design, DesformRecursive callback) {
        if (node instanceof JSONArray) {
            for (Object item : (JSONArray) node) {
                walk(item, design, callback);
            }
        } else if (node instanceof JSONObject) {
            JSONObject obj = (JSONObject) node;
            WidgetTypeEnum type = WidgetTypeEnum.getByValue(obj.get("type"));
            if (type != null && obj.containsKey("model")) {
                callback.execute(type, obj, design);
            }
            for (Object value : obj.values()) {
                walk(value, design, callback);
            }
        }
    }

    public static List<DesformWidget> widgets(String designJson) {
        List<DesformWidget> list = new ArrayList<>();
        // When the widget JSON has no options object, options keep their defaults: multiple false,
        // the others null.
        recursive(designJson, (type, json, all) -> {
            DesformWidget widget = new DesformWidget();
            widget.setType(type);
            widget.setName(json.getString("name"));
            widget.setModel(json.getString("model"));
            widget.setKey(json.getString("key"));
            JSONObject options = json.getJSONObject("options");
            if (options != null) {
                widget.getOptions().setCustomReturnField(options.getString("customReturnField"));
                widget.getOptions().setMultiple(options.getBooleanValue("multiple"));
                widget.getOptions().setDictCode(options.getString("dictCode"));
            }
            list.add(widget);
        });
        return list;
    }

    public static List<DictModelDTO> dictItems(JdbcTemplate jdbcTemplate, String dictTypeCode) {
        // Returns only rows whose del_flag is 'N', ordered by dict_sort. value is dict_code and
        // text is dict_name.
        return jdbcTemplate.query("select dict_code, dict_name from sys_dict where dict_type_code = ? and del_flag = 'N' order by dict_sort",
                (rs, i) -> new DictModelDTO(rs.getString(1), rs.getString(2)), dictTypeCode);
    }

    /**
     * 控件所指业务表的名称在本程序中的表、列
     */
    private static final Map<String, String> BIZ_NAMES = Map.of("SYS_USER", "sys_user", "REALNAME", "real_name", "SYS_USER.ID", "user_id",
            "USERNAME", "account", "SYS_DEPART", "hr_organization", "DEPART_NAME", "org_name", "SYS_DEPART.ID", "org_id");

    /**
     * 业务表字典：value 取 code 列，text 取 txt 列；表名、列名须在数据库自己的列表中
     */
    public static List<DictModelDTO> tableDictItems(JdbcTemplate jdbcTemplate, String table, String txt, String code) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        // Names listed in BIZ_NAMES are translated to this program's tables; others pass through
        // unchanged.
        String realTable = BIZ_NAMES.getOrDefault(table, table);
        // The value column is looked up as table.code first, then as code alone, then used as
        // given. For example, table SYS_USER with code ID becomes user_id in sys_user. Both
        // columns must exist in that table or column() throws.
        String valueColumn = db.column(realTable, BIZ_NAMES.getOrDefault(table + "." + code, BIZ_NAMES.getOrDefault(code, code)));
        String textColumn = db.column(realTable, BIZ_NAMES.getOrDefault(txt, txt));
        // Both column names are already backquoted, and db.table checks the table against the
        // schema before it is concatenated.
        return jdbcTemplate.query("select " + valueColumn + ", " + textColumn + " from " + db.table(realTable),
                (rs, i) -> new DictModelDTO(rs.getString(1), rs.getString(2)));
    }

    /**
     * 单条规则：eq ne like in gt ge lt le
     */
    public static boolean matchRule(Object actual, String rule, String val) {
        // A null actual or val is compared as an empty string. A blank rule means eq, and unknown
        // rules also fall back to equality.
        String a = actual == null ? "" : actual.toString();
        String v = val == null ? "" : val;
        switch (StrUtil.blankToDefault(rule, "eq").toLowerCase()) {
            case "ne":
                return !a.equals(v);
            case "like":
                // % is turned into *, the surrounding * are stripped, and the rest must appear in
                // the value. So "*abc*" matches any value containing abc, while inner wildcards
                // stay literal.
                return a.contains(StrUtil.strip(v.replace("%", "*"), "*"));
            case "in":
                // val is split on commas without trimming, so "a, b" matches "a" and " b" but not
                // "b".
                return Arrays.asList(v.split(",")).contains(a);
            case "gt":
                // Ordering rules go through compare, which is numeric when both sides parse as
                // numbers.
                return compare(a, v) > 0;
            case "ge":
                return compare(a, v) >= 0;
            case "lt":
                return compare(a, v) < 0;
            case "le":
                return compare(a, v) <= 0;
            default:
                return a.equals(v);
        }
    }

    public static int compare(Object a, Object b) {
        String x = a == null ? "" : a.toString();
        String y = b == null ? "" : b.toString();
        // "10" against "9" gives a positive result numerically. "10a" against "9" is compared as
        // text and gives a negative one, because '1' sorts before '9'.
        if (NumberUtil.isNumber(x) && NumberUtil.isNumber(y)) {
            return new BigDecimal(x).compareTo(new BigDecimal(y));
        }
        return x.compareTo(y);
    }

    /**
     * 由请求参数生成数据过滤条件：字段=值（含*为模糊，逗号为多值，_begin/_end为区间），
     * superQueryParams为URL编码的规则数组[{field,rule,val}]，superQueryMatchType为and/or
     */
    public static Predicate<JSONObject> filter(Map<String, String[]> parameterMap) throws UnsupportedEncodingException {
        // Starts from always-true and ANDs one predicate per usable parameter. A null map filters
        // nothing.
        Predicate<JSONObject> result = data -> true;
        if (parameterMap == null) {
            return result;
        }
        for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
            String key = entry.getKey();
            // Only the first value of a parameter is used. Blank values and reserved names add no
            // condition.
            String val = entry.getValue() == null || entry.getValue().length == 0 ? null : entry.getValue()[0];
            if (RESERVED.contains(key) || StrUtil.isBlank(val)) {
                continue;
            }
            // A value containing * uses like. Otherwise a value with a comma uses in, and anything
            // else uses eq. A _begin or _end suffix overrides this with ge or le on the field
            // without the suffix, so age_begin=18 keeps records whose age compares at least 18.
            String rule = val.contains("*") ? "like" : val.contains(",") ? "in" : "eq";
            String field = key;
            if (key.endsWith("_begin")) {
                rule = "ge";
                field = StrUtil.removeSuffix(key, "_begin");
            } else if (key.endsWith("_end")) {
                rule = "le";
                field = StrUtil.removeSuffix(key, "_end");
            }
            // Effectively final copies, so the lambda can capture them.
            String f = field, r = rule;
            result = result.and(data -> matchRule(data.get(f), r, val));
        }
        // The first value is URL-decoded as UTF-8 and parsed as a JSON array of rules. That group
        // is ANDed with the simple conditions, and superQueryMatchType decides how the rules
        // combine inside it.
        String[] superQuery = parameterMap.get("superQueryParams");
        if (superQuery != null && superQuery.length > 0 && StrUtil.isNotBlank(superQuery[0])) {
            String[] matchType = parameterMap.get("superQueryMatchType");
            result = result.and(rules(JSON.parseArray(URLDecoder.decode(superQuery[0], "UTF-8")),
                    matchType == null || matchType.length == 0 ? null : matchType[0]));
        }
        return result;
    }

    /**
     * 规则数组 [{field,rule,val}] 按 and/or 组合
     */
    public static Predicate<JSONObject> rules(JSONArray rules, String matchType) {
        // Any matchType other than or (case-insensitive), including null, means and.
        boolean or = "or".equalsIgnoreCase(matchType);
        // For and, the seed is true, so each rule narrows the match. For or, it is false, so each
        // rule widens it. An empty array under or seeds true and matches everything.
        Predicate<JSONObject> result = data -> !or || rules.isEmpty();
        for (int i = 0; i < rules.size(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            // The field, rule and val keys are read from the rule entry each time the predicate
            // runs.
            Predicate<JSONObject> one = data -> matchRule(data.get(rule.getString("field")), rule.getString("rule"), rule.getString("val"));
            result = or ? result.or(one) : result.and(one);
        }
        return result;
    }

    /**
     * 按取值函数排序，空值在后，order为asc时升序，否则降序
     */
    public static <T> Comparator<T> sorter(Function<T, Object> value, String order) {
        // Nulls sort last in both directions, because the null branch returns before the order is
        // applied.
        return (x, y) -> {
            Object a = value.apply(x), b = value.apply(y);
            if (a == null || b == null) {
                return a == b ? 0 : a == null ? 1 : -1;
            }
            // Values of the same Comparable class use their own ordering. Mixed or non-comparable
            // values fall back to compare: numeric when both look like numbers, otherwise by
            // string.
            int c = a instanceof Comparable && a.getClass() == b.getClass() ? ((Comparable) a).compareTo(b) : compare(a, b);
            return "asc".equalsIgnoreCase(order) ? c : -c;
        };
    }

    public static <T> PageResult<T> page(List<T> all, int pageNo, int pageSize) {
        // The total is the full list size. The slice start is clamped between 0 and the size, so
        // pageNo 0 or below acts as page 1 and a page past the end is empty. For 25 items, pageNo
        // 3 and pageSize 10, from is 20 and items 20 to 24 are returned.
        Page<T> page = new Page<>(pageNo, pageSize, all.size());
        int from = Math.min(Math.max(pageNo - 1, 0) * pageSize, all.size());
        // The slice is copied into a new list, so the page does not keep a view backed by the
        // source list.
        page.setRecords(new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))));
        return PageResultFactory.createPageResult(page);
    }

    /**
     * 实体分页：pageNo、pageSize取自参数（缺省1、10），column为实体属性、order为asc/desc
     */
    public static <T> PageResult<T> page(BaseMapper<T> mapper, Class<T> entityClass, QueryWrapper<T> wrapper, Map<String, String[]> parameterMap) {
        // A missing or non-numeric value falls back to 1 and 10 through Convert.toInt's default.
        int pageNo = Convert.toInt(param(parameterMap, "pageNo"), 1);
        int pageSize = Convert.toInt(param(parameterMap, "pageSize"), 10);
        String column = param(parameterMap, "column");
        // Ordering is added only when column equals a property in MyBatis-Plus's field list for
        // the entity, and then by that property's database column. An order of asc sorts
        // ascending; any other value sorts descending.
        for (TableFieldInfo field : TableInfoHelper.getTableInfo(entityClass).getFieldList()) {
            if (field.getProperty().equals(column)) {
                wrapper.orderBy(true, "asc".equalsIgnoreCase(param(parameterMap, "order")), field.getColumn());
            }
        }
        return PageResultFactory.createPageResult(mapper.selectPage(new Page<>(pageNo, pageSize), wrapper));
    }

    public static String param(Map<String, String[]> parameterMap, String name) {
        // Returns the first value, or null when the map, the entry or its values are missing.
        String[] values = parameterMap == null ? null : parameterMap.get(name);
        return values == null || values.length == 0 ? null : values[0];
    }
}
