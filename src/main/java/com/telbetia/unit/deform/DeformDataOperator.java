/*
 * Stores and queries filled-in form records kept as JSON under a form definition, and runs insert,
 * paged select, update and delete on the separate business table behind an online form through
 * plain SQL. Form records go through the MyBatis-Plus mappers. Writes copy the owning form's id,
 * code and name onto each record. List queries load every record of the form, then filter and sort
 * the parsed JSON in memory. Online-table methods get table, column and primary-key names from
 * OnlineTableSupport over the shared JdbcTemplate, and bind each value as a ? parameter. The ext
 * methods check the form's public link state before reusing the plain add and edit.
 */
package com.telbetia.unit.deform;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformDataApi;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.factory.ConvertFactory;
import com.telbetia.unit.deform.api.factory.FieldCommentConverter;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormDataPojo;
import com.telbetia.unit.deform.api.pojo.rsp.DeformResult;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormOnline;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;
import com.telbetia.unit.deform.mapper.DesignFormDataMapper;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.mapper.DesignFormOnlineMapper;
import com.telbetia.unit.deform.util.DeformSupport;
import com.telbetia.unit.deform.util.OnlineTableSupport;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单数据，及在线表单业务表的数据
 */
public class DeformDataOperator implements DeformDataApi<DesignFormData> {

    /**
     * Holds the JSON records; every form-record read and write in this class goes through it.
     */
    @Resource
    private DesignFormDataMapper designFormDataMapper;

    @Resource
    private DesignFormMapper designFormMapper;

    @Resource
    private DesignFormOnlineMapper designFormOnlineMapper;

    /**
     * Answers whether a form's public add or edit link is open; only checkLink consults it.
     */
    @Resource
    private DeformUrlAuthApi<DesignFormUrlAuth> deformUrlAuthApi;

    /**
     * Shared by every online-table method; each call wraps it in a fresh OnlineTableSupport.
     */
    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * Imports all rows in one transaction, so an exception on any insert rolls back the rows
     * already inserted; true is returned only after every row is stored.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveBatchDataByImport(DesignFormDTO designForm, Collection<JSONObject> jsonObjectList, String authMethodId) {
        // Builds one converter per configured field from the form's design widgets, keyed by the
        // field key used in the row JSON; the map is built once and reused for every row.
        Map<String, FieldCommentConverter> converters = ConvertFactory.getAllConverterByFieldConfig(DeformSupport.widgets(designForm.getDesformDesignJson()));
        for (JSONObject json : jsonObjectList) {
            for (Map.Entry<String, FieldCommentConverter> entry : converters.entrySet()) {
                // Only keys with a non-null value are converted, so absent or null keys stay as
                // they are; converted values replace the imported text in place, which changes the
                // caller's JSON objects.
                if (json.get(entry.getKey()) != null) {
                    json.put(entry.getKey(), entry.getValue().converterToVal(json.getString(entry.getKey())));
                }
            }
            DesignFormData data = new DesignFormData();
            data.setDesformId(designForm.getId());
            data.setDesformCode(designForm.getDesformCode());
            data.setDesformName(designForm.getDesformName());
            // The whole converted JSON is stored as text, and keys without a converter are kept as
            // imported.
            data.setDesformDataJson(json.toJSONString());
            data.setAuthMethodId(authMethodId);
            data.setCreateTime(new Date());
            designFormDataMapper.insert(data);
        }
        return true;
    }

    /**
     * Pages the full in-memory result of query, so every matching record is loaded, filtered and
     * sorted before DeformSupport.page cuts out pageNo and pageSize.
     */
    @Override
    public DeformResult<PageResult<DesignFormData>> queryPage(DesignFormData designFormData, String formCode, int pageNo, int pageSize, Map<String, String[]> parameterMap, String field, String order) throws UnsupportedEncodingException {
        return DeformResult.ok(DeformSupport.page(query(designFormData, formCode, parameterMap, field, order), pageNo, pageSize));
    }

    @Override
    public DeformResult<List<DesignFormData>> queryList(DesignFormData designFormData, String formCode, Map<String, String[]> parameterMap, String field, String order) throws UnsupportedEncodingException {
        return DeformResult.ok(query(designFormData, formCode, parameterMap, field, order));
    }

    /**
     * 表单的数据：实体非空字段为等值条件，参数为数据JSON上的条件，按数据字段或创建/修改时间排序（缺省创建时间倒序）
     */
    private List<DesignFormData> query(DesignFormData designFormData, String formCode, Map<String, String[]> parameterMap, String field, String order) throws UnsupportedEncodingException {
        DesignForm form = requireForm(formCode);
        // A non-null example entity turns each of its non-null fields into an equality condition;
        // with null, only the form id below limits the select.
        LambdaQueryWrapper<DesignFormData> wrapper = designFormData == null ? Wrappers.lambdaQuery() : Wrappers.lambdaQuery(designFormData);
        wrapper.eq(DesignFormData::getDesformId, form.getId());
        // Conditions from the request parameters are applied to the parsed data JSON after the
        // select, not in SQL.
        Predicate<JSONObject> filter = DeformSupport.filter(parameterMap);
        Function<DesignFormData, Object> value;
        // A blank field means sorting by creation time, and only then is a blank order defaulted
        // to desc; for an explicit field the order is handed to DeformSupport.sorter as given.
        if (StrUtil.isBlank(field)) {
            value = DesignFormData::getCreateTime;
            order = StrUtil.blankToDefault(order, "desc");
        } else if ("createTime".equals(field) || "updateTime".equals(field)) {
            // createTime and updateTime are read by reflection from the entity, so they sort by
            // the entity's values rather than by JSON entries.
            value = data -> BeanUtil.getFieldValue(data, field);
        } else {
            // Any other field is looked up in each record's data JSON, e.g. field amount on
            // {"amount":5} gives 5; a record without the key gives null, and blank JSON is parsed
            // as {}.
            value = data -> JSON.parseObject(StrUtil.blankToDefault(data.getDesformDataJson(), "{}")).get(field);
        }
        return designFormDataMapper.selectList(wrapper).stream()
                .filter(data -> filter.test(JSON.parseObject(StrUtil.blankToDefault(data.getDesformDataJson(), "{}"))))
                .sorted(DeformSupport.sorter(value, order)).collect(Collectors.toList());
    }

    @Override
    public List<DesignFormData> selectByMainId(String mainId) {
        // mainId is matched against the form id, and the form's records come back oldest first.
        return designFormDataMapper.selectList(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, mainId).orderByAsc(DesignFormData::getCreateTime));
    }

    @Override
    public DeformResult addOne(DesignFormData designFormData) {
        // A non-blank code takes precedence and fails inside requireForm when unknown; otherwise
        // the id lookup may return null, which the check below catches.
        DesignForm form = StrUtil.isNotBlank(designFormData.getDesformCode()) ? requireForm(designFormData.getDesformCode()) : designFormMapper.selectById(designFormData.getDesformId());
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_NO_EXIST_ERROR);
        }
        if (StrUtil.isBlank(designFormData.getDesformDataJson())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DESIGNER_VALUE_NULL);
        }
        // The form's id, code and name overwrite whatever the caller sent, so a record carries its
        // owning form's values; the id read back after the insert is what gets returned.
        designFormData.setDesformId(form.getId());
        designFormData.setDesformCode(form.getDesformCode());
        designFormData.setDesformName(form.getDesformName());
        designFormData.setCreateTime(new Date());
        designFormDataMapper.insert(designFormData);
        return DeformResult.ok(designFormData.getId());
    }

    @Override
    public DeformResult editOne(DesignFormData form) {
        // Loads the stored record and copies only the data JSON, update user and update time onto
        // it, so editOne cannot change the form id, code or creation time.
        DesignFormData data = designFormDataMapper.selectById(form.getId());
        if (data == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, form.getId());
        }
        if (StrUtil.isBlank(form.getDesformDataJson())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DESIGNER_VALUE_NULL);
        }
        data.setDesformDataJson(form.getDesformDataJson());
        data.setUpdateUser(form.getUpdateUser());
        data.setUpdateTime(new Date());
        designFormDataMapper.updateById(data);
        return DeformResult.ok(data.getId());
    }

    @Override
    public DeformResult deleteOne(String id, String formCode) {
        // Matching on both id and form code keeps records of another form from being deleted; zero
        // affected rows is reported as not found.
        int rows = designFormDataMapper.delete(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getId, id).eq(DesignFormData::getDesformCode, formCode));
        if (rows == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, id);
        }
        return DeformResult.ok(id);
    }

    @Override
    public DeformResult deleteOne(DesignFormData form, String formCode) {
        // Rejects a null entity or a blank id before deleting by id and code.
        if (form == null || StrUtil.isBlank(form.getId())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
        }
        return deleteOne(form.getId(), formCode);
    }

    @Override
    public void deleteBatchMain(List<String> list, String formCode) {
        // An empty list skips the delete; unlike deleteOne, ids that match nothing are not
        // reported.
        if (!list.isEmpty()) {
            designFormDataMapper.delete(Wrappers.<DesignFormData>lambdaQuery().in(DesignFormData::getId, list).eq(DesignFormData::getDesformCode, formCode));
        }
    }

    @Override
    public DesignFormData getById(String id) {
        return designFormDataMapper.selectById(id);
    }

    @Override
    public DeformResult extAdd(String formCode, DesignFormData designFormData) {
        // Requires the form's public add link to be enabled, then forces the form code from the
        // argument so that addOne resolves the form by it.
        checkLink(formCode, DeformUrlAuthOperator.URL_TYPE_ADD);
        designFormData.setDesformCode(formCode);
        return addOne(designFormData);
    }

    @Override
    public DeformResult extEdit(String formCode, DesignFormData designFormData) {
        // After the edit-link check, the stored record must belong to formCode, so a record id
        // from another form is treated as not found before editOne loads it again.
        checkLink(formCode, DeformUrlAuthOperator.URL_TYPE_EDIT);
        DesignFormData data = designFormDataMapper.selectById(designFormData.getId());
        if (data == null || !formCode.equals(data.getDesformCode())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, designFormData.getId());
        }
        return editOne(designFormData);
    }

    private void checkLink(String formCode, String urlType) {
        // Throws the link-disabled error when deformUrlAuthApi reports that this link type is not
        // passed for the form.
        if (!deformUrlAuthApi.urlIsPassed(formCode, urlType)) {
            throw new DeformException(DeformExceptionEnum.DEFORM_ENGINE_LINK_DISABLE);
        }
    }

    @Override
    public DeformResult addFormData(DesignFormDataPojo formDataPojo) {
        // Table, column and key names come from OnlineTableSupport lookups by the online table
        // name, while all data values go in as bound parameters.
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        String table = db.table(formDataPojo.getTableName());
        String pk = db.primaryKey(formDataPojo.getTableName());
        Map<String, Object> values = new LinkedHashMap<>();
        // Only fields in the comma-separated name list are written, with blanks trimmed and empty
        // items dropped; a listed field missing from the data map is written as null.
        for (String field : StrUtil.split(formDataPojo.getFiledNames(), ',', true, true)) {
            values.put(db.column(formDataPojo.getTableName(), field), formDataPojo.getFormDataMap().get(field));
        }
        // values is keyed by the names db.column returns, so the primary key is found only when
        // that form equals quote(pk).
        String pkColumn = OnlineTableSupport.quote(pk);
        Object id = values.get(pkColumn);
        if (id == null) {
            // When no key is among the written columns, a raw key entry from the data map is used,
            // or else a fresh IdWorker string; e.g. with no id anywhere, a new id string is
            // inserted and returned.
            id = formDataPojo.getFormDataMap().getOrDefault(pk, IdWorker.getIdStr());
            values.put(pkColumn, id);
        }
        // Placeholders follow the LinkedHashMap order, so the column list and the bound values
        // line up one to one.
        String sql = "insert into " + table + " (" + String.join(", ", values.keySet()) + ") values ("
                + values.keySet().stream().map(c -> "?").collect(Collectors.joining(", ")) + ")";
        jdbcTemplate.update(sql, values.values().toArray());
        return DeformResult.ok(id);
    }

    @Override
    public DeformResult queryFormDataList(DesignFormDataPojo formDataPojo) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        String table = db.table(formDataPojo.getTableName());
        // 1 = 1 lets every rule be appended the same way with and.
        StringBuilder where = new StringBuilder(" where 1 = 1");
        List<Object> args = new ArrayList<>();
        if (StrUtil.isNotBlank(formDataPojo.getSuperQuery())) {
            JSONArray rules = JSON.parseArray(formDataPojo.getSuperQuery());
            for (int i = 0; i < rules.size(); i++) {
                JSONObject rule = rules.getJSONObject(i);
                // A blank rule defaults to eq and is matched in lower case against SQL_RULES; an
                // unknown rule fails the whole query.
                String op = SQL_RULES.get(StrUtil.blankToDefault(rule.getString("rule"), "eq").toLowerCase());
                if (op == null) {
                    throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
                }
                where.append(" and ").append(db.column(formDataPojo.getTableName(), rule.getString("field"))).append(' ').append(op).append(" ?");
                // like wraps the value for a contains match, e.g. val ab binds %ab%; other
                // operators bind the text as it is.
                args.add("like".equals(op) ? "%" + rule.getString("val") + "%" : rule.getString("val"));
            }
        }
        // Missing or unparsable page values fall back to page 1 and size 10.
        int pageNo = Convert.toInt(formDataPojo.getPageNo(), 1);
        int pageSize = Convert.toInt(formDataPojo.getPageSize(), 10);
        // The count runs with the same where clause and arguments before the limit values are
        // added, so both statements apply the same filter.
        Integer total = jdbcTemplate.queryForObject("select count(*) from " + table + where, Integer.class, args.toArray());
        // The offset comes from one-based pages, e.g. page 3 at size 10 skips 20 rows, and is
        // bound into MySQL-style limit offset, size.
        args.add((pageNo - 1) * pageSize);
        args.add(pageSize);
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("select * from " + table + where + " limit ?, ?", args.toArray());
        PageResult<Map<String, Object>> page = new PageResult<>();
        page.setPageNo(pageNo);
        page.setPageSize(pageSize);
        page.setTotalRows(total);
        // Ceiling division, e.g. 21 rows at size 10 gives 3 pages.
        page.setTotalPage((total + pageSize - 1) / pageSize);
        page.setRows(rows);
        return DeformResult.ok(page);
    }

    /**
     * Maps the rule names accepted in the super-query JSON to SQL operators; only these operator
     * strings are ever written into the SQL text.
     */
    private static final Map<String, String> SQL_RULES = new LinkedHashMap<>();

    static {
        SQL_RULES.put("eq", "=");
        SQL_RULES.put("ne", "<>");
        SQL_RULES.put("gt", ">");
        SQL_RULES.put("ge", ">=");
        SQL_RULES.put("lt", "<");
        SQL_RULES.put("le", "<=");
        SQL_RULES.put("like", "like");
    }

    @Override
    public DeformResult delFormData(DesignFormDataPojo formDataPojo) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        String table = db.table(formDataPojo.getTableName());
        String pk = OnlineTableSupport.quote(db.primaryKey(formDataPojo.getTableName()));
        // A single table id takes precedence over the comma-separated ids list.
        List<String> ids = StrUtil.isNotBlank(formDataPojo.getTableId()) ? List.of(formDataPojo.getTableId()) : StrUtil.split(formDataPojo.getIds(), ',', true, true);
        if (ids.isEmpty()) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
        }
        // One placeholder per id; the affected row count is returned, and zero is not treated as
        // an error.
        int rows = jdbcTemplate.update("delete from " + table + " where " + pk + " in (" + ids.stream().map(i -> "?").collect(Collectors.joining(", ")) + ")", ids.toArray());
        return DeformResult.ok(rows);
    }

    @Override
    public DeformResult editFormData(DesignFormDataPojo formDataPojo) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        String table = db.table(formDataPojo.getTableName());
        List<String> sets = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        // Builds one column = ? per listed field, with its value from the data map, or null when
        // missing.
        for (String field : StrUtil.split(formDataPojo.getFiledNames(), ',', true, true)) {
            sets.add(db.column(formDataPojo.getTableName(), field) + " = ?");
            args.add(formDataPojo.getFormDataMap().get(field));
        }
        if (sets.isEmpty()) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DESIGNER_VALUE_NULL);
        }
        // The key value is appended last so that it binds to the placeholder in the where clause.
        args.add(formDataPojo.getTableId());
        int rows = jdbcTemplate.update("update " + table + " set " + String.join(", ", sets) + " where "
                + OnlineTableSupport.quote(db.primaryKey(formDataPojo.getTableName())) + " = ?", args.toArray());
        if (rows == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, formDataPojo.getTableId());
        }
        return DeformResult.ok(rows);
    }

    @Override
    public void deleteBatchForm(List<String> list, String formCode) {
        // Resolves the online table for the form code, then reuses delFormData with the ids joined
        // by commas; an empty list reaches delFormData and fails there with the parameter error.
        DesignFormOnline online = designFormOnlineMapper.selectOne(Wrappers.<DesignFormOnline>lambdaQuery().eq(DesignFormOnline::getFormCode, formCode));
        if (online == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        DesignFormDataPojo pojo = new DesignFormDataPojo();
        pojo.setTableName(online.getTableName());
        pojo.setIds(String.join(",", list));
        delFormData(pojo);
    }

    private DesignForm requireForm(String formCode) {
        // Shared by query and addOne; a missing code becomes the code-not-found error.
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, formCode));
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        return form;
    }
}
