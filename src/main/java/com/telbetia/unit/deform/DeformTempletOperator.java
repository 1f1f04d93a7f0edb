/*
 * Stores form templates and reads option lists out of form or template designs. Requests carry the
 * template design as any JSON value. toEntity and toDto convert it to and from the stored string,
 * so callers see parsed JSON while the table holds text. findAnalysisOptions walks the design
 * found by code, first among forms and then among templates, and gathers the option lists of the
 * matching widget. It can narrow them to values present in saved data. writeExcel is the Excel
 * download shared by this class's export and by DeformRouteOperator.
 */
package com.telbetia.unit.deform;

import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformTempletApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.templet.DesignFormTempletDTO;
import com.telbetia.unit.deform.api.pojo.templet.DesignFormTempletRequest;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormTemplet;
import com.telbetia.unit.deform.mapper.DesignFormDataMapper;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.mapper.DesignFormTempletMapper;
import com.telbetia.unit.deform.util.DeformSupport;

/**
 * 表单模板
 */
public class DeformTempletOperator implements DeformTempletApi<DesignFormTemplet> {

    @Resource
    private DesignFormTempletMapper designFormTempletMapper;

    @Resource
    private DesignFormMapper designFormMapper;

    /**
     * Read only by findAnalysisOptions, to collect the values present in saved form data.
     */
    @Resource
    private DesignFormDataMapper designFormDataMapper;

    @Override
    public void add(DesignFormTempletRequest request) {
        // toEntity has already turned the design JSON into a string at this point.
        DesignFormTemplet templet = toEntity(request);
        templet.setCreateTime(new Date());
        designFormTempletMapper.insert(templet);
        // Returns the key that insert filled in through the request.
        request.setId(templet.getId());
    }

    @Override
    public void del(DesignFormTempletRequest request) {
        designFormTempletMapper.deleteById(request.getId());
    }

    @Override
    public void delBatch(List<String> ids) {
        if (!ids.isEmpty()) {
            designFormTempletMapper.deleteBatchIds(ids);
        }
    }

    @Override
    public void delBatch(String ids) {
        // Comma-separated ids, trimmed, with empty parts dropped.
        delBatch(StrUtil.split(ids, ',', true, true));
    }

    @Override
    public void edit(DesignFormTempletRequest request) {
        // Under MyBatis-Plus's default strategy, fields left null by the request, a null design
        // included, are not written, so a partial request keeps the rest of the row.
        DesignFormTemplet templet = toEntity(request);
        templet.setUpdateTime(new Date());
        // Zero updated rows is taken to mean that the id does not exist.
        if (designFormTempletMapper.updateById(templet) == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, request.getId());
        }
    }

    @Override
    public DesignFormTempletDTO detail(DesignFormTempletRequest request) {
        DesignFormTemplet templet = designFormTempletMapper.selectById(request.getId());
        if (templet == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, request.getId());
        }
        return toDto(templet);
    }

    @Override
    public DesignFormTemplet fetchEntity(LambdaQueryWrapper<DesignFormTemplet> wrapper) {
        return designFormTempletMapper.selectOne(wrapper);
    }

    @Override
    public DesignFormTemplet fetchEntityById(Serializable id) {
        return designFormTempletMapper.selectById(id);
    }

    @Override
    public DesignFormTemplet fetchEntityByCode(String code) {
        // selectOne throws if several templates share a code, so codes are treated as unique here.
        return designFormTempletMapper.selectOne(Wrappers.<DesignFormTemplet>lambdaQuery().eq(DesignFormTemplet::getTempletCode, code));
    }

    @Override
    public List<DesignFormTempletDTO> findList(DesignFormTempletRequest request) {
        return designFormTempletMapper.selectList(wrapper(request)).stream().map(this::toDto).collect(Collectors.toList());
    }

    /**
     * 表单（无则模板）设计中控件 fieldKey 的选项 [{value,label}]；exists 为真时只留数据中出现过的值，addChildKey 为真时每项加 key
     */
    @Override
    public List<Map<String, Object>> findAnalysisOptions(String onlineFormCode, String fieldKey, Boolean exists, Boolean addChildKey) {
        // A form with this code wins over a template with the same code; templates are searched
        // only when no form exists.
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, onlineFormCode));
        DesignFormTemplet templet = form == null ? fetchEntityByCode(onlineFormCode) : null;
        if (form == null && templet == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, onlineFormCode);
        }
        List<Map<String, Object>> options = new ArrayList<>();
        // A widget matches when its model or key equals fieldKey and it has options.options. Each
        // matching widget adds its options, each copied into an order-keeping JSONObject, so the
        // later put calls leave the parsed design unchanged.
        DeformSupport.recursive(form != null ? form.getDesformDesignJson() : templet.getTempletJson(), (type, widget, all) -> {
            JSONObject opts = widget.getJSONObject("options");
            if ((fieldKey.equals(widget.getString("model")) || fieldKey.equals(widget.getString("key"))) && opts != null && opts.getJSONArray("options") != null) {
                opts.getJSONArray("options").forEach(o -> options.add(new JSONObject(true).fluentPutAll((JSONObject) o)));
            }
        });
        // Filtering needs saved data, so for a template-only code the exists flag has no effect.
        if (Boolean.TRUE.equals(exists) && form != null) {
            // Collects every value of fieldKey across the form's rows as strings, flattening
            // arrays. For example, rows {f:"1"} and {f:["2","3"]} give {"1","2","3"}.
            Set<String> used = designFormDataMapper.selectList(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, form.getId())).stream()
                    .map(d -> JSON.parseObject(StrUtil.blankToDefault(d.getDesformDataJson(), "{}")).get(fieldKey)).filter(v -> v != null)
                    .flatMap(v -> v instanceof JSONArray ? ((JSONArray) v).stream() : java.util.stream.Stream.of(v))
                    .map(Object::toString).collect(Collectors.toSet());
            // Compares as strings, so the option value 1 matches a stored "1".
            options.removeIf(o -> !used.contains(String.valueOf(o.get("value"))));
        }
        if (Boolean.TRUE.equals(addChildKey)) {
            // Copies value into key on each option, replacing any key already present.
            options.forEach(o -> o.put("key", o.get("value")));
        }
        return options;
    }

    @Override
    public PageResult<DesignFormTempletDTO> findPage(DesignFormTempletRequest request) {
        // A missing page number and size default to 1 and 10.
        Page<DesignFormTemplet> page = designFormTempletMapper.selectPage(new Page<>(request.getPageNo() == null ? 1 : request.getPageNo(),
                request.getPageSize() == null ? 10 : request.getPageSize()), wrapper(request));
        Page<DesignFormTempletDTO> result = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        result.setRecords(page.getRecords().stream().map(this::toDto).collect(Collectors.toList()));
        return PageResultFactory.createPageResult(result);
    }

    @Override
    public PageResult<DesignFormTemplet> page(DesignFormTemplet designFormTemplet, Map<String, String[]> parameterMap) {
        return DeformSupport.page(designFormTempletMapper, DesignFormTemplet.class, new QueryWrapper<>(designFormTemplet), parameterMap);
    }

    @Override
    public void export(HttpServletResponse response) {
        // Exports every template ordered by code, with no filter applied.
        writeExcel(response, "表单模板", DesignFormTemplet.class, designFormTempletMapper.selectList(Wrappers.<DesignFormTemplet>lambdaQuery().orderByAsc(DesignFormTemplet::getTempletCode)));
    }

    /**
     * Package-private so DeformRouteOperator can reuse it. Headers are set before the output
     * stream is opened. The name is URL-encoded in the filename* form, so a name such as 表单模板
     * reaches the browser intact. EasyExcel builds the columns from the fields of head.
     */
    static <T> void writeExcel(HttpServletResponse response, String name, Class<T> head, List<T> rows) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + URLEncoder.encode(name, StandardCharsets.UTF_8) + ".xlsx");
            EasyExcel.write(response.getOutputStream(), head).sheet(name).doWrite(rows);
        } catch (IOException e) {
            // Rethrown unchecked so that export can keep a signature without a throws clause.
            throw new UncheckedIOException(e);
        }
    }

    private LambdaQueryWrapper<DesignFormTemplet> wrapper(DesignFormTempletRequest request) {
        return Wrappers.<DesignFormTemplet>lambdaQuery()
                .like(StrUtil.isNotBlank(request.getTempletName()), DesignFormTemplet::getTempletName, request.getTempletName())
                .eq(StrUtil.isNotBlank(request.getTempletCode()), DesignFormTemplet::getTempletCode, request.getTempletCode())
                .orderByAsc(DesignFormTemplet::getTempletCode);
    }

    private DesignFormTemplet toEntity(DesignFormTempletRequest request) {
        // templetJson is left out of the copy because the request may hold any JSON value while
        // the entity stores text.
        DesignFormTemplet templet = BeanUtil.copyProperties(request, DesignFormTemplet.class, "templetJson");
        Object json = request.getTempletJson();
        // Strings are stored as given and other values are serialized, so a map {a:1} is stored as
        // {"a":1}. A null stays null, which updateById then leaves unwritten.
        templet.setTempletJson(json == null || json instanceof String ? (String) json : JSON.toJSONString(json));
        return templet;
    }

    private DesignFormTempletDTO toDto(DesignFormTemplet templet) {
        DesignFormTempletDTO dto = BeanUtil.copyProperties(templet, DesignFormTempletDTO.class, "templetJson");
        // Blank text maps to null; otherwise JSON.parse returns whatever JSON type the text holds,
        // object or array.
        dto.setTempletJson(StrUtil.isBlank(templet.getTempletJson()) ? null : JSON.parse(templet.getTempletJson()));
        return dto;
    }
}
