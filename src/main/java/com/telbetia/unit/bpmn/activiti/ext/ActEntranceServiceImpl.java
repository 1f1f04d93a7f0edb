/*
 * Manages entrance records through a MyBatis-Plus service. Add and edit copy the request's
 * matching properties onto a new entity and use the inherited save or update-by-id, and delete
 * removes by the request id. Detail, list and page reads use custom mapper queries. The list is
 * also filtered by the roles of the logged-in account, which come from the node service. Category
 * and status updates rethrow any mapper failure as IllegalStateException.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.entity.ActEntrance;
import com.telbetia.unit.bpmn.activiti.mapper.ActEntranceMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActEntranceRequest;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActEntranceDTO;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入口表 服务类实现类
 *
 */
@Service
public class ActEntranceServiceImpl extends ServiceImpl<ActEntranceMapper, ActEntrance>{

    /**
     * Used for the custom queries; the inherited save and update calls go through the base mapper
     * instead.
     */
    @Autowired
    private ActEntranceMapper entranceMapper;

    @Autowired
    private ActivitiZNodeService zNodeService;

    public void add(ActEntranceRequest actEntranceRequest) {
        ActEntrance actEntrance = new ActEntrance();
        BeanUtil.copyProperties(actEntranceRequest, actEntrance);
        this.save(actEntrance);
    }

    public void del(ActEntranceRequest actEntranceRequest) {
        this.removeById(actEntranceRequest.getId());
    }

    /**
     * Only the id and the copied fields reach updateById, so the request must carry the id of an
     * existing row.
     */
    public void edit(ActEntranceRequest actEntranceRequest) {
        ActEntrance actEntrance = new ActEntrance();
        BeanUtil.copyProperties(actEntranceRequest, actEntrance);
        this.updateById(actEntrance);
    }

    public ActEntranceDTO detail(ActEntranceRequest actEntranceRequest) {
        return this.entranceMapper.getById(actEntranceRequest);
    }

    public List<ActEntranceDTO> findList(ActEntranceRequest actEntranceRequest) {
        List<ActEntranceDTO> entranceList = entranceMapper.getEntranceList(actEntranceRequest);

        //根据账号查找角色
        LoginUser loginUser = LoginContext.me().getLoginUser();
        // Needs a logged-in user in LoginContext, because the account is read from it before any
        // filtering happens.
        List<String> roleByUserId = zNodeService.queryRoleByAccount(loginUser.getAccount());

        // A blank roles string makes the entrance visible to everyone. Otherwise the string is
        // split on commas and the entrance is kept when any part exactly matches one of the user's
        // roles. For example, "admin,audit" with user roles [audit] is kept. Parts are not
        // trimmed, so "admin, audit" yields " audit", which does not match "audit".
        return entranceList.stream().filter(p -> {
            String roles = p.getRoles();
            if (StrUtil.isBlank(roles)) {
                return true;
            }
            for (String role : roles.split(",")) {
                if (roleByUserId.contains(role)) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
    }

    public PageResult<ActEntranceDTO> findPage(ActEntranceRequest actEntranceRequest) {
        // Paging parameters come from PageFactory.defaultPage(), not from the request; the request
        // only supplies the filter conditions.
        return PageResultFactory.createPageResult(this.entranceMapper.selectEntranceList(PageFactory.defaultPage(), actEntranceRequest));
    }
    public void updateCategory(String id,String categoryId){
        try {
            this.baseMapper.updateCategory(id,categoryId);
        }catch (Exception e){
            // The cause is kept, so the underlying database error stays visible in the stack
            // trace.
            throw new IllegalStateException("更新入口分类失败", e);
        }

    }
    public void updateStatus(String id,Integer status){
        try {
            this.baseMapper.updateStatus(id,status);
        }catch (Exception e){
            throw new IllegalStateException("更新入口状态失败", e);
        }
    }
}
