/*
 * Looks up the business record tied to a workflow process instance, using the MyBatis-Plus service
 * helpers over ActivitiZBusinessMapper.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZBusiness;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZBusinessMapper;

import org.springframework.stereotype.Service;

/**
 * 流程业务服务类
 */
@Service
public class ActivitiZBusinessService extends ServiceImpl<ActivitiZBusinessMapper, ActivitiZBusiness> {

    public ActivitiZBusiness getByProcInstId(String procInstId) {
        // Passing false to getOne makes it return one row without throwing when several rows
        // match; it returns null when none match.
        return this.getOne(new LambdaQueryWrapper<ActivitiZBusiness>().eq(ActivitiZBusiness::getProcInstId, procInstId), false);
    }
}
