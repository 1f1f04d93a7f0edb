/*
 * Keeps one on/off switch row per form code and link type, add or edit, and answers whether a link
 * may be opened. initialUrlAuth creates missing switches as open for an existing form, and
 * urlIsPassed and getUrlStatus read a switch. The setUrlStatus variants and setAllUrlStatus change
 * a status by row id, by any wrapper, or per type for a whole form. A form with no switch row
 * counts as open, so links work before any row exists.
 */
package com.telbetia.unit.deform;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.mapper.DesignFormUrlAuthMapper;
import com.telbetia.unit.deform.util.DeformSupport;

/**
 * 表单链接权限：每个表单的新增、编辑外链各有一个开关，关闭的链接拒绝访问
 */
public class DeformUrlAuthOperator implements DeformUrlAuthApi<DesignFormUrlAuth> {

    public static final String URL_TYPE_ADD = "add";

    public static final String URL_TYPE_EDIT = "edit";

    /**
     * Fixed order, add then edit; setAllUrlStatus maps its positional values by this order, so
     * reordering changes which link each value controls.
     */
    public static final List<String> URL_TYPES = Arrays.asList(URL_TYPE_ADD, URL_TYPE_EDIT);

    /**
     * Any value other than 0, including null, counts as open in urlIsPassed.
     */
    public static final Integer URL_STATUS_CLOSED = 0;

    public static final Integer URL_STATUS_OPEN = 1;

    @Resource
    private DesignFormUrlAuthMapper designFormUrlAuthMapper;

    @Resource
    private DesignFormMapper designFormMapper;

    @Override
    public boolean initialUrlAuth(String desformCode) {
        // The form must exist, because its id is copied into each new switch row.
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, desformCode));
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, desformCode);
        }
        for (String type : URL_TYPES) {
            // Only missing types are created, so a repeat call leaves existing switches and their
            // status untouched.
            if (getUrlStatus(desformCode, type) == null) {
                DesignFormUrlAuth auth = new DesignFormUrlAuth();
                auth.setDesformId(form.getId());
                auth.setDesformCode(desformCode);
                auth.setUrlType(type);
                auth.setUrlStatus(URL_STATUS_OPEN);
                // saveEntity stamps the creation time before inserting.
                saveEntity(auth);
            }
        }
        return true;
    }

    /**
     * 未关闭即放行
     */
    @Override
    public boolean urlIsPassed(String desformCode, String urlType) {
        // Example: no row gives null and a stored 1 gives open, and both return true; only a
        // stored 0 returns false.
        return !URL_STATUS_CLOSED.equals(getUrlStatus(desformCode, urlType));
    }

    @Override
    public Integer getUrlStatus(String desformCode, String urlType) {
        // limit 1 keeps selectOne from throwing when a code and type have duplicate rows.
        DesignFormUrlAuth auth = designFormUrlAuthMapper.selectOne(Wrappers.<DesignFormUrlAuth>lambdaQuery()
                .eq(DesignFormUrlAuth::getDesformCode, desformCode).eq(DesignFormUrlAuth::getUrlType, urlType).last("limit 1"));
        return auth == null ? null : auth.getUrlStatus();
    }

    @Override
    public boolean setUrlStatus(String id, String authMethodId, Integer urlStatus) {
        // Matches by row id. A non-blank authMethodId must also match; otherwise the row is left
        // as it is and false is returned.
        return designFormUrlAuthMapper.update(null, new LambdaUpdateWrapper<DesignFormUrlAuth>().set(DesignFormUrlAuth::getUrlStatus, urlStatus)
                .eq(DesignFormUrlAuth::getId, id).eq(StrUtil.isNotBlank(authMethodId), DesignFormUrlAuth::getAuthMethodId, authMethodId)) > 0;
    }

    /**
     * 条件命中的链接设为状态urlStatus，authMethodId非空时同时记下授权方式
     */
    @Override
    public boolean setUrlStatus(LambdaQueryWrapper<DesignFormUrlAuth> wrapper, String authMethodId, Integer urlStatus) {
        DesignFormUrlAuth change = new DesignFormUrlAuth();
        change.setUrlStatus(urlStatus);
        // Null fields of change are not written under the default strategy, so an empty
        // authMethodId becomes null and leaves the column alone instead of storing an empty
        // string.
        change.setAuthMethodId(StrUtil.emptyToNull(authMethodId));
        return designFormUrlAuthMapper.update(change, wrapper) > 0;
    }

    /**
     * 一个状态值作用于表单的全部链接；多个值依次对应 add、edit，空值跳过
     */
    @Override
    public boolean setAllUrlStatus(String desformCode, Integer... values) {
        if (values == null || values.length == 0) {
            return false;
        }
        boolean changed = false;
        for (int i = 0; i < URL_TYPES.size(); i++) {
            // Example: (code, 0) closes both links; (code, 1, 0) opens add and closes edit; (code,
            // null, 0) touches only edit. Values beyond the second are ignored.
            Integer status = values.length == 1 ? values[0] : i < values.length ? values[i] : null;
            if (status != null) {
                // |= keeps true once any type has updated a row; a type without a switch row adds
                // nothing.
                changed |= designFormUrlAuthMapper.update(null, new LambdaUpdateWrapper<DesignFormUrlAuth>().set(DesignFormUrlAuth::getUrlStatus, status)
                        .eq(DesignFormUrlAuth::getDesformCode, desformCode).eq(DesignFormUrlAuth::getUrlType, URL_TYPES.get(i))) > 0;
            }
        }
        return changed;
    }

    @Override
    public List<DesignFormUrlAuth> fetchAllStatusByDesformCode(String desformCode) {
        // Sorted by the type text, which puts add before edit.
        return designFormUrlAuthMapper.selectList(Wrappers.<DesignFormUrlAuth>lambdaQuery().eq(DesignFormUrlAuth::getDesformCode, desformCode).orderByAsc(DesignFormUrlAuth::getUrlType));
    }

    @Override
    public List<DesignFormUrlAuth> fetchAllStatusByWrapper(LambdaQueryWrapper<DesignFormUrlAuth> wrapper) {
        return designFormUrlAuthMapper.selectList(wrapper);
    }

    @Override
    public PageResult<DesignFormUrlAuth> page(DesignFormUrlAuth designFormUrlAuth, Map<String, String[]> parameterMap) {
        return DeformSupport.page(designFormUrlAuthMapper, DesignFormUrlAuth.class, new QueryWrapper<>(designFormUrlAuth), parameterMap);
    }

    @Override
    public void delBatch(List<String> list) {
        if (!list.isEmpty()) {
            designFormUrlAuthMapper.deleteBatchIds(list);
        }
    }

    @Override
    public void delBatch(String ids) {
        // Comma-separated ids, trimmed, with empty parts dropped.
        delBatch(StrUtil.split(ids, ',', true, true));
    }

    @Override
    public DesignFormUrlAuth fetchEntity(LambdaQueryWrapper<DesignFormUrlAuth> lambdaQueryWrapper) {
        return designFormUrlAuthMapper.selectOne(lambdaQueryWrapper);
    }

    @Override
    public DesignFormUrlAuth fetchEntityById(Serializable id) {
        return designFormUrlAuthMapper.selectById(id);
    }

    @Override
    public void saveEntity(DesignFormUrlAuth designFormUrlAuth) {
        // Replaces any creation time the caller set.
        designFormUrlAuth.setCreateTime(new Date());
        designFormUrlAuthMapper.insert(designFormUrlAuth);
    }

    @Override
    public boolean editEntity(DesignFormUrlAuth entity) {
        // True only when a row with this id was updated.
        return designFormUrlAuthMapper.updateById(entity) > 0;
    }
}
