/*
 * Stores process forms with MyBatis-Plus. Paged and single-form reads go through custom mapper
 * queries that return DTOs. Add and edit copy the request's same-named properties onto a fresh
 * entity, then call the inherited save or update-by-id.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActFrom;
import com.telbetia.unit.bpmn.activiti.mapper.ActFromMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActFromRequest;
import com.telbetia.unit.bpmn.activiti.pojo.dto.ActFromDTO;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 流程表单表服务类
 *
 */
@Service
public class ActFromService extends ServiceImpl<ActFromMapper, ActFrom> {

    @Autowired
    private ActFromMapper fromMapper;

    public PageResult<ActFromDTO> getFromPage(ActFromRequest actFromRequest) {
        // The page number and size come from PageFactory.defaultPage(); the request only filters.
        return PageResultFactory.createPageResult(fromMapper.getFromPage(PageFactory.defaultPage(), actFromRequest));
    }

    /**
     * The copied entity needs the request's id, or updateById has no row to target.
     */
    public void editActFrom(ActFromRequest actFromRequest) {
        ActFrom actFrom = new ActFrom();
        BeanUtil.copyProperties(actFromRequest, actFrom);
        this.updateById(actFrom);
    }

    public void addActFrom(ActFromRequest actFromRequest) {
        ActFrom actFrom = new ActFrom();
        BeanUtil.copyProperties(actFromRequest, actFrom);
        this.save(actFrom);

    }

    public ActFromDTO getActFormById(String id) {
        return fromMapper.getActFormById(id);
    }
}
