/*
 * Reads and manages per-node permission rows for designed forms through DesignFormAuthMapper. Rows
 * are matched by form code and node id. Button rows are folded into one JSON object keyed by
 * field. The two page methods build a wrapper from an example entity and pass it, along with the
 * parameter map, to DeformSupport.page.
 */
package com.telbetia.unit.deform;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformAuthApi;
import com.telbetia.unit.deform.api.enums.PermissionTypeEnum;
import com.telbetia.unit.deform.api.pojo.auth.DesignFormAuthDTO;
import com.telbetia.unit.deform.entity.DesignFormAuth;
import com.telbetia.unit.deform.mapper.DesignFormAuthMapper;
import com.telbetia.unit.deform.util.DeformSupport;

/**
 * 表单权限（按流程节点配置的字段、按钮、数据权限）
 */
public class DeformAuthOperator implements DeformAuthApi<DesignFormAuth> {

    @Resource
    private DesignFormAuthMapper designFormAuthMapper;

    /**
     * Returns every row for the given node and form code, copied field by field into DTOs, or an
     * empty list when none match.
     */
    @Override
    public List<DesignFormAuthDTO> queryByTaskId(String taskId, String formCode) {
        return designFormAuthMapper.selectList(Wrappers.<DesignFormAuth>lambdaQuery().eq(DesignFormAuth::getTaskId, taskId).eq(DesignFormAuth::getDesformCode, formCode))
                .stream().map(auth -> BeanUtil.copyProperties(auth, DesignFormAuthDTO.class)).collect(Collectors.toList());
    }

    /**
     * 按钮标识 -> {title, value, status}
     */
    @Override
    public JSONObject fetchButtonsAuth(String formKey, String activityId) {
        // Created as an ordered object, so the buttons keep the order in which the query returned
        // them.
        JSONObject buttons = new JSONObject(true);
        for (DesignFormAuth auth : designFormAuthMapper.selectList(Wrappers.<DesignFormAuth>lambdaQuery().eq(DesignFormAuth::getDesformCode, formKey)
                .eq(DesignFormAuth::getTaskId, activityId).eq(DesignFormAuth::getPermissionType, PermissionTypeEnum.BUTTON.getValue()))) {
            // If two rows share the same authField, the later row overwrites the earlier one.
            buttons.put(auth.getAuthField(), new JSONObject(true).fluentPut("title", auth.getAuthTitle())
                    .fluentPut("value", auth.getAuthValue()).fluentPut("status", auth.getStatus()));
        }
        return buttons;
    }

    /**
     * The wrapper turns the example entity's non-null fields into equality conditions before
     * paging.
     */
    @Override
    public PageResult<DesignFormAuth> page(DesignFormAuth designFormAuth, Map<String, String[]> parameterMap) {
        return DeformSupport.page(designFormAuthMapper, DesignFormAuth.class, new QueryWrapper<>(designFormAuth), parameterMap);
    }

    /**
     * permissionType为权限类型，desformCode为表单编码
     */
    @Override
    public PageResult<DesignFormAuth> pageWithPermissionTypeAndDesCode(DesignFormAuth designFormAuth, Map<String, String[]> parameterMap, String permissionType, String desformCode) {
        QueryWrapper<DesignFormAuth> wrapper = new QueryWrapper<>(designFormAuth);
        // Each extra condition is added only when its value is not blank, so a blank argument
        // widens the result instead of emptying it.
        wrapper.lambda().eq(StrUtil.isNotBlank(permissionType), DesignFormAuth::getPermissionType, permissionType)
                .eq(StrUtil.isNotBlank(desformCode), DesignFormAuth::getDesformCode, desformCode);
        return DeformSupport.page(designFormAuthMapper, DesignFormAuth.class, wrapper, parameterMap);
    }

    @Override
    public void delById(Serializable id) {
        // Deletes by primary key; an unknown id changes nothing.
        designFormAuthMapper.deleteById(id);
    }
}
