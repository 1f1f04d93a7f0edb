/*
 * Reads message templates for processes through a custom mapper lookup by template code, on top of
 * the inherited MyBatis-Plus CRUD operations.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNewsTemplate;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZNewsTemplateMapper;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 流程消息模板服务类
 *
 */
@Service
public class ActivitiZNewsTemplateService extends ServiceImpl<ActivitiZNewsTemplateMapper, ActivitiZNewsTemplate> {

    public List<ActivitiZNewsTemplate> selectByCode(String templateCode) {
        return baseMapper.selectByCode(templateCode);
    }
}
