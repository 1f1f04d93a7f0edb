/*
 * Stores designed forms and the data rows filed under each form, linked by desformId, through
 * MyBatis-Plus mappers, and converts forms into DTOs on the way out. Writes that touch both tables
 * run in one transaction, so a form and its rows change together. Dictionary items are filled into
 * the design JSON through DeformSupport and JdbcTemplate, and forms nest through parentId. The
 * data rows of a form and its children can be pushed again to an index service over HTTP, and
 * report turns the success and failure counts into exceptions.
 */
package com.telbetia.unit.deform;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformBaseInfoApi;
import com.telbetia.unit.deform.api.constants.DeformConstants;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.base.DictModelDTO;
import com.telbetia.unit.deform.api.pojo.base.TranslateDataDTO;
import com.telbetia.unit.deform.api.pojo.data.DesignFormDataDTO;
import com.telbetia.unit.deform.config.DeformConfig;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.mapper.DesignFormDataMapper;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.util.DeformSupport;
import com.telbetia.unit.es.util.EsBaseUrlUtil;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单设计及其数据（一对多）
 */
public class DeformBaseInfoOperator implements DeformBaseInfoApi<DesignForm> {

    @Resource
    private DesignFormMapper designFormMapper;

    @Resource
    private DesignFormDataMapper designFormDataMapper;

    @Resource
    private JdbcTemplate jdbcTemplate;

    @Resource
    private DeformConfig deformConfig;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOneToMany(DesignFormDTO designFormDTO) {
        DesignForm form = BeanUtil.copyProperties(designFormDTO, DesignForm.class);
        // A missing type or mobile flag gets its default from DeformConstants.
        form.setDesformType(form.getDesformType() == null ? DeformConstants.DEFORM_TYPE_MV : form.getDesformType());
        form.setIzMobileView(form.getIzMobileView() == null ? DeformConstants.IS_MOBILE_VIEW_N : form.getIzMobileView());
        form.setCreateTime(new Date());
        designFormMapper.insert(form);
        // Hands the generated id back to the caller through the same DTO; no data rows are written
        // here.
        designFormDTO.setId(form.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateOneToMany(DesignFormDTO designFormDTO, List<DesignFormDataDTO> designFormDataList) {
        DesignForm form = BeanUtil.copyProperties(designFormDTO, DesignForm.class);
        form.setUpdateTime(new Date());
        // Zero rows updated means no form has this id, so the call fails before any data row is
        // touched.
        if (designFormMapper.updateById(form) == 0) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, designFormDTO.getId());
        }
        // The form is read back because the DTO may lack the code and name that are stamped onto
        // each data row below.
        form = designFormMapper.selectById(form.getId());
        // Replaces rather than merges: all old rows are removed first, so an empty list leaves the
        // form with no data, and rollbackFor restores the old rows if an insert fails.
        designFormDataMapper.delete(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, form.getId()));
        for (DesignFormDataDTO dto : designFormDataList) {
            DesignFormData data = BeanUtil.copyProperties(dto, DesignFormData.class);
            data.setDesformId(form.getId());
            data.setDesformCode(form.getDesformCode());
            data.setDesformName(form.getDesformName());
            // Every row written here gets a new create time, not the time it was first created.
            data.setCreateTime(new Date());
            designFormDataMapper.insert(data);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delOneToMany(String id) {
        // Deletes the data rows first and then the form, inside one transaction.
        designFormDataMapper.delete(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, id));
        designFormMapper.deleteById(id);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void delBatchOneToMany(Collection<? extends Serializable> idList) {
        for (Serializable id : idList) {
            // Called on this same object, so each delete runs inside this method's transaction and
            // a failure on any id rolls back all of them.
            delOneToMany(id.toString());
        }
    }

    @Override
    public DesignFormDTO getByCode(String formCode) {
        // selectOne raises an error if several forms share the code; no match gives null.
        return toDto(designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, formCode)));
    }

    @Override
    public DesignFormDTO getById(String id) {
        return toDto(designFormMapper.selectById(id));
    }

    @Override
    public void updateById(DesignForm designForm) {
        // Stamps the update time on the passed entity itself before writing it.
        designForm.setUpdateTime(new Date());
        designFormMapper.updateById(designForm);
    }

    @Override
    public DesignFormDTO queryAllDictItem(DesignFormDTO designFormDTO) {
        // Without design JSON there is nothing to fill in, so the call fails at once.
        if (StrUtil.isBlank(designFormDTO.getDesformDesignJson())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DESIGNER_TEMPLATE_NULL);
        }
        JSONObject design = JSON.parseObject(designFormDTO.getDesformDesignJson());
        // Visits each widget in the design; only widgets whose options carry a non-blank dictCode
        // are changed.
        DeformSupport.recursive(design, (type, widget, all) -> {
            JSONObject options = widget.getJSONObject("options");
            if (options != null && StrUtil.isNotBlank(options.getString("dictCode"))) {
                // Overwrites options.options with one {value, label} object per dictionary item,
                // so any stored choices give way to the current dictionary.
                options.put("options", DeformSupport.dictItems(jdbcTemplate, options.getString("dictCode")).stream()
                        .map(d -> new JSONObject().fluentPut("value", d.getValue()).fluentPut("label", d.getText())).collect(Collectors.toList()));
            }
        });
        // The DTO passed in is changed in place and then returned.
        designFormDTO.setDesformDesignJson(design.toJSONString());
        return designFormDTO;
    }

    @Override
    public Map<String, List<DictModelDTO>> translateColumns(List<TranslateDataDTO> translateDataList) {
        Map<String, List<DictModelDTO>> result = new HashMap<>();
        for (TranslateDataDTO item : translateDataList) {
            // Keyed by column name; a column listed twice keeps the dictionary of its last entry.
            result.put(item.getColumn(), DeformSupport.dictItems(jdbcTemplate, item.getDictCode()));
        }
        return result;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean setMobileView(String id, String mobileView) {
        DesignForm form = designFormMapper.selectById(id);
        // A missing form gives false and nothing is written.
        if (form == null) {
            return false;
        }
        // A null or non-numeric value counts as not shown on mobile.
        Integer mobile = Convert.toInt(mobileView, DeformConstants.IS_MOBILE_VIEW_N);
        // Turning mobile view on first clears it for every form under the same parent, so this
        // path leaves at most one of those siblings with it set. This must run before the next
        // update, or it would clear this form too.
        if (DeformConstants.IS_MOBILE_VIEW_Y.equals(mobile) && StrUtil.isNotBlank(form.getParentId())) {
            designFormMapper.update(null, new LambdaUpdateWrapper<DesignForm>().set(DesignForm::getIzMobileView, DeformConstants.IS_MOBILE_VIEW_N)
                    .eq(DesignForm::getParentId, form.getParentId()));
        }
        // True only when the row for this id was written.
        return designFormMapper.update(null, new LambdaUpdateWrapper<DesignForm>().set(DesignForm::getIzMobileView, mobile).eq(DesignForm::getId, id)) > 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DesignFormDTO> fetchList(QueryWrapper<?> queryWrapper) {
        // The wildcard wrapper is cast without a check, so callers must build it for DesignForm
        // columns.
        return designFormMapper.selectList((QueryWrapper<DesignForm>) queryWrapper).stream().map(this::toDto).collect(Collectors.toList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public PageResult<DesignFormDTO> pageList(QueryWrapper<?> queryWrapper) {
        // The page number and size come from the current request through PageFactory.
        Page<DesignForm> page = designFormMapper.selectPage(PageFactory.defaultPage(), (QueryWrapper<DesignForm>) queryWrapper);
        // A new page with the same position and total is made so its records can be swapped for
        // DTOs.
        Page<DesignFormDTO> result = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        result.setRecords(page.getRecords().stream().map(this::toDto).collect(Collectors.toList()));
        return PageResultFactory.createPageResult(result);
    }

    @Override
    public int fetchChildNodeCount(String pid) {
        // Counts the forms whose parentId equals pid; the long count is narrowed to int.
        return designFormMapper.selectCount(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getParentId, pid)).intValue();
    }

    @Override
    public boolean hasChild(String id) {
        return fetchChildNodeCount(id) > 0;
    }

    @Override
    public void redoAllIndex(String pid) {
        int[] counts = redoIndex(pid, false);
        // Passes the success and failure counts to report, which throws when any row failed.
        report(counts, DeformExceptionEnum.DEFORM_REDOALLINX_BUG, DeformExceptionEnum.DEFORM_REDOALLINX_ERROR);
    }

    @Override
    public void redoAllIndexForce(String pid) {
        int[] counts = redoIndex(pid, true);
        report(counts, DeformExceptionEnum.DEFORM_REDOALLINXFORCE_BUG, DeformExceptionEnum.DEFORM_REDOALLINXFORCE_ERROR);
    }

    /**
     * 重建表单（pid本身及其子表单）数据的索引，强制时先删除整个索引；返回 [成功数, 失败数]
     */
    private int[] redoIndex(String pid, boolean force) {
        int[] counts = new int[2];
        // Covers the form itself and its direct children only, not deeper descendants.
        LambdaQueryWrapper<DesignForm> wrapper = Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getId, pid).or().eq(DesignForm::getParentId, pid);
        for (DesignForm form : designFormMapper.selectList(wrapper)) {
            if (force) {
                try {
                    // A forced run first deletes each form's whole index, waiting at most 5
                    // seconds.
                    HttpRequest.delete(EsBaseUrlUtil.getBaseUrl(form.getDesformCode(), deformConfig.getEsBaseUrl()).toString()).timeout(5000).execute().close();
                } catch (Exception ignored) {
                    // 索引不存在或服务不可达时，逐条写入会计入失败
                }
            }
            // Documents for a form go under its code and the configured type, and each is put
            // under its data row id, so a rerun overwrites documents instead of adding new ones.
            String url = EsBaseUrlUtil.getBaseUrl(form.getDesformCode(), deformConfig.getEsType(), deformConfig.getEsBaseUrl()).toString();
            for (DesignFormData data : designFormDataMapper.selectList(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, form.getId()))) {
                // A blank JSON body is sent as an empty object, and each response is closed after
                // its put.
                try (HttpResponse response = HttpRequest.put(url + "/" + data.getId()).body(StrUtil.blankToDefault(data.getDesformDataJson(), "{}")).timeout(5000).execute()) {
                    // A non-success status counts as a failure, just like a thrown error; 3 rows
                    // with one failing give [2, 1].
                    counts[response.isOk() ? 0 : 1]++;
                } catch (Exception e) {
                    counts[1]++;
                }
            }
        }
        return counts;
    }

    private void report(int[] counts, DeformExceptionEnum partly, DeformExceptionEnum all) {
        // [0, 3] throws the all-failed error and [2, 1] throws the partial error with both counts;
        // [0, 0] or [5, 0] returns normally.
        if (counts[1] > 0 && counts[0] == 0) {
            throw new DeformException(all);
        }
        if (counts[1] > 0) {
            throw new DeformException(partly, counts[0], counts[1]);
        }
    }

    @Override
    public boolean checkCode(DesignFormDTO designForm) {
        // True when no other form uses the code. A non-blank id excludes that form, so an edit
        // keeps its own code, while a blank id checks all forms.
        return designFormMapper.selectCount(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, designForm.getDesformCode())
                .ne(StrUtil.isNotBlank(designForm.getId()), DesignForm::getId, designForm.getId())) == 0;
    }

    private DesignFormDTO toDto(DesignForm form) {
        // Null in gives null out rather than an empty DTO.
        return form == null ? null : BeanUtil.copyProperties(form, DesignFormDTO.class);
    }
}
