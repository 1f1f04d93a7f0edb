/*
 * Manages online form headers that map a form code to a business table and its comma-separated
 * sub-tables. Headers are stored through the MyBatis-Plus mapper, and column metadata of those
 * tables is read through JdbcTemplate. Writes pass through checked, which uses OnlineTableSupport
 * to confirm that the main table and each listed sub-table exist in the current schema before
 * copying the request into an entity. listByHead finds a header by form code and gathers its
 * columns, and deleteTable removes the header and, when asked, drops the business table.
 */
package com.telbetia.unit.deform;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformOnlineApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormOnlineRequest;
import com.telbetia.unit.deform.entity.DesignFormOnline;
import com.telbetia.unit.deform.mapper.DesignFormOnlineMapper;
import com.telbetia.unit.deform.util.OnlineTableSupport;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * 在线表单：表头记下表单编码对应的业务表（及子表）
 */
public class DesignFormOnlineOperator implements DeformOnlineApi {

    @Resource
    private DesignFormOnlineMapper designFormOnlineMapper;

    @Resource
    private JdbcTemplate jdbcTemplate;

    @Override
    public PageResult queryPageList(DesignFormOnlineRequest pojo) {
        // A missing page number or size falls back to 1 and 10. Each name filter is a LIKE that is
        // added only when that field is non-blank. Rows are ordered by form code ascending.
        return PageResultFactory.createPageResult(designFormOnlineMapper.selectPage(new Page<>(pojo.getPageNo() == null ? 1 : pojo.getPageNo(),
                pojo.getPageSize() == null ? 10 : pojo.getPageSize()), Wrappers.<DesignFormOnline>lambdaQuery()
                .like(StrUtil.isNotBlank(pojo.getFormCode()), DesignFormOnline::getFormCode, pojo.getFormCode())
                .like(StrUtil.isNotBlank(pojo.getFormName()), DesignFormOnline::getFormName, pojo.getFormName())
                .orderByAsc(DesignFormOnline::getFormCode)));
    }

    @Override
    public List queryPageListFrom() {
        // Returns every header unpaged, in the same form-code order as the paged query.
        return designFormOnlineMapper.selectList(Wrappers.<DesignFormOnline>lambdaQuery().orderByAsc(DesignFormOnline::getFormCode));
    }

    @Override
    public void add(DesignFormOnlineRequest pojo) {
        // Validation runs before the insert, so a request naming an unknown table throws and
        // nothing is written.
        DesignFormOnline online = checked(pojo);
        online.setCreateTime(new Date());
        designFormOnlineMapper.insert(online);
        // The id generated on insert is written back into the request so the caller can read it.
        pojo.setId(online.getId());
    }

    @Override
    public void update(DesignFormOnlineRequest pojo) {
        // When updateById affects 0 rows, no header had this id, and that is reported as an error
        // carrying the id.
        if (designFormOnlineMapper.updateById(checked(pojo)) == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, pojo.getId());
        }
    }

    private DesignFormOnline checked(DesignFormOnlineRequest pojo) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        // table throws unless the name is listed in information_schema. Sub-tables are split on
        // commas, with items trimmed and empty items dropped, so "a, ,b" checks a and b.
        db.table(pojo.getTableName());
        StrUtil.split(pojo.getSubTables(), ',', true, true).forEach(db::table);
        return BeanUtil.copyProperties(pojo, DesignFormOnline.class);
    }

    /**
     * 表单编码对应的表头、主表列、各子表的列
     */
    @Override
    public Map<String, List> listByHead(String formCode) {
        // MyBatis-Plus selectOne fails if more than one header shares the form code.
        DesignFormOnline online = designFormOnlineMapper.selectOne(Wrappers.<DesignFormOnline>lambdaQuery().eq(DesignFormOnline::getFormCode, formCode));
        if (online == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        // LinkedHashMap keeps keys in insertion order: head, columns, then one key per sub-table
        // name in the order listed.
        Map<String, List> result = new LinkedHashMap<>();
        result.put("head", List.of(online));
        result.put("columns", listByHeadId(online.getTableName()));
        for (String sub : StrUtil.split(online.getSubTables(), ',', true, true)) {
            result.put(sub, listByHeadId(sub));
        }
        return result;
    }

    @Override
    public List listByHeadId(String subTable) {
        // columnInfos validates the table first, so an unknown name throws instead of giving an
        // empty list.
        return new OnlineTableSupport(jdbcTemplate).columnInfos(subTable);
    }

    /**
     * 删除表头；tableName 给出业务表名时一并删除该表
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteTable(String formCode, String tableName) {
        // Deleting the header comes first; when no header matches, this throws before any table is
        // dropped.
        if (designFormOnlineMapper.delete(Wrappers.<DesignFormOnline>lambdaQuery().eq(DesignFormOnline::getFormCode, formCode)) == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        if (StrUtil.isNotBlank(tableName)) {
            // The table name is checked against the schema and backquoted before it is
            // concatenated into the DDL.
            jdbcTemplate.execute("drop table " + new OnlineTableSupport(jdbcTemplate).table(tableName));
        }
    }
}
