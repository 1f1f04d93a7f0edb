/*
 * Manages form routes, the records of where a form goes after submission. add, and edit through
 * editEntity, both call closeOthers before writing. Enabling a route therefore switches every
 * other route of the same form code off within one transaction, and readers such as
 * DeformExtLinkOperator.doSuccess find a single enabled route. The other methods are plain id
 * lookups, list and page queries built by wrapper, batch deletes, and an Excel export through
 * DeformTempletOperator.writeExcel.
 */
package com.telbetia.unit.deform;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformRouterApi;
import com.telbetia.unit.deform.api.constants.DeformConstants;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.route.DesignFormRouteDTO;
import com.telbetia.unit.deform.api.pojo.route.DesignFormRouteRequest;
import com.telbetia.unit.deform.entity.DesignFormRoute;
import com.telbetia.unit.deform.mapper.DesignFormRouteMapper;
import com.telbetia.unit.deform.util.DeformSupport;
import org.springframework.transaction.annotation.Transactional;

/**
 * 表单路由：表单提交后的去向，一个表单同时只开启一条路由
 */
public class DeformRouteOperator implements DeformRouterApi<DesignFormRoute> {

    @Resource
    private DesignFormRouteMapper designFormRouteMapper;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void add(DesignFormRouteRequest request) {
        // Copied by matching property names; fields absent from the request stay null.
        DesignFormRoute route = BeanUtil.copyProperties(request, DesignFormRoute.class);
        route.setCreateTime(new Date());
        // Runs before insert. When the request carries no id, the ne-id condition in closeOthers
        // is skipped and every existing route of the code is switched off.
        closeOthers(route);
        designFormRouteMapper.insert(route);
        // Hands the key that insert filled in back to the caller through the request object.
        request.setId(route.getId());
    }

    @Override
    public void del(DesignFormRouteRequest request) {
        // Deletes by id alone; an unknown id deletes nothing and raises no error.
        designFormRouteMapper.deleteById(request.getId());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void edit(DesignFormRouteRequest request) {
        DesignFormRoute route = BeanUtil.copyProperties(request, DesignFormRoute.class);
        route.setUpdateTime(new Date());
        // editEntity returns false for an unknown id or for an update of zero rows; both are
        // reported as not found.
        if (!editEntity(route)) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, request.getId());
        }
    }

    @Override
    public DesignFormRouteDTO detail(DesignFormRouteRequest request) {
        DesignFormRoute route = designFormRouteMapper.selectById(request.getId());
        if (route == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, request.getId());
        }
        return BeanUtil.copyProperties(route, DesignFormRouteDTO.class);
    }

    @Override
    public List<DesignFormRouteDTO> findList(DesignFormRouteRequest request) {
        return designFormRouteMapper.selectList(wrapper(request)).stream().map(r -> BeanUtil.copyProperties(r, DesignFormRouteDTO.class)).collect(Collectors.toList());
    }

    @Override
    public PageResult<DesignFormRouteDTO> findPage(DesignFormRouteRequest request) {
        // A missing page number and size default to 1 and 10.
        Page<DesignFormRoute> page = designFormRouteMapper.selectPage(new Page<>(request.getPageNo() == null ? 1 : request.getPageNo(),
                request.getPageSize() == null ? 10 : request.getPageSize()), wrapper(request));
        // The page metadata is copied and the records converted to DTOs, because the mapper's page
        // is typed to the entity.
        Page<DesignFormRouteDTO> result = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        result.setRecords(page.getRecords().stream().map(r -> BeanUtil.copyProperties(r, DesignFormRouteDTO.class)).collect(Collectors.toList()));
        return PageResultFactory.createPageResult(result);
    }

    @Override
    public void export(HttpServletResponse response) {
        // Exports every route ordered by form code, with no filter applied.
        DeformTempletOperator.writeExcel(response, "表单路由", DesignFormRoute.class,
                designFormRouteMapper.selectList(Wrappers.<DesignFormRoute>lambdaQuery().orderByAsc(DesignFormRoute::getDesformCode)));
    }

    @Override
    public PageResult<DesignFormRoute> fetchPageList(DesignFormRoute entity, Map<String, String[]> parameterMap) {
        return DeformSupport.page(designFormRouteMapper, DesignFormRoute.class, new QueryWrapper<>(entity), parameterMap);
    }

    @Override
    public void delBatch(List<String> list) {
        // An empty list returns without touching the database.
        if (!list.isEmpty()) {
            designFormRouteMapper.deleteBatchIds(list);
        }
    }

    @Override
    public void delBatch(String ids) {
        // Splits on commas, trimming each part and dropping empty ones, so "a, ,b" gives [a, b].
        delBatch(StrUtil.split(ids, ',', true, true));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean editEntity(DesignFormRoute route) {
        // Loading the old row first lets an unknown id return false. It also supplies the form
        // code that closeOthers needs when the update omits it.
        DesignFormRoute old = designFormRouteMapper.selectById(route.getId());
        if (old == null) {
            return false;
        }
        if (route.getDesformCode() == null) {
            route.setDesformCode(old.getDesformCode());
        }
        // Here the route has an id, so its own row is excluded and only its siblings are switched
        // off.
        closeOthers(route);
        // Under MyBatis-Plus's default update strategy, null fields of route are not written.
        return designFormRouteMapper.updateById(route) > 0;
    }

    /**
     * 开启一条路由时，关闭同一表单的其它路由
     */
    private void closeOthers(DesignFormRoute route) {
        // Only enabling triggers anything; saving a disabled route leaves its siblings as they
        // are.
        if (DeformConstants.ROUTE_STATUS_1.equals(route.getStatus())) {
            // Example: code X has routes A (on) and B (off). Enabling B sets status 0 on every X
            // route except B, and B's own write then sets it to 1.
            designFormRouteMapper.update(null, new LambdaUpdateWrapper<DesignFormRoute>().set(DesignFormRoute::getStatus, DeformConstants.ROUTE_STATUS_0)
                    .eq(DesignFormRoute::getDesformCode, route.getDesformCode()).ne(route.getId() != null, DesignFormRoute::getId, route.getId()));
        }
    }

    @Override
    public DesignFormRoute fetchEntity(LambdaQueryWrapper<DesignFormRoute> wrapper) {
        return designFormRouteMapper.selectOne(wrapper);
    }

    @Override
    public DesignFormRoute fetchEntityById(Serializable id) {
        return designFormRouteMapper.selectById(id);
    }

    private LambdaQueryWrapper<DesignFormRoute> wrapper(DesignFormRouteRequest request) {
        // Each condition applies only when its field is given: exact code, substring on name,
        // exact status. Results come oldest first.
        return Wrappers.<DesignFormRoute>lambdaQuery()
                .eq(StrUtil.isNotBlank(request.getDesformCode()), DesignFormRoute::getDesformCode, request.getDesformCode())
                .like(StrUtil.isNotBlank(request.getRouteName()), DesignFormRoute::getRouteName, request.getRouteName())
                .eq(request.getStatus() != null, DesignFormRoute::getStatus, request.getStatus())
                .orderByAsc(DesignFormRoute::getCreateTime);
    }
}
