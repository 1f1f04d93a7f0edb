/*
 * Spring service that implements ActivitiZDesignerService by extending MyBatis-Plus ServiceImpl.
 * ServiceImpl supplies the CRUD methods, and ActivitiZDesignerMapper backs them. The class adds no
 * methods of its own.
 */
package com.telbetia.unit.bpmn.designer.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.designer.entity.ActivitiZDesigner;
import com.telbetia.unit.bpmn.designer.mapper.ActivitiZDesignerMapper;
import com.telbetia.unit.bpmn.designer.service.ActivitiZDesignerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ActivitiZDesignerServiceImpl extends ServiceImpl<ActivitiZDesignerMapper, ActivitiZDesigner>
        implements ActivitiZDesignerService {

    private static final Logger log = LoggerFactory.getLogger(ActivitiZDesignerServiceImpl.class);

}
