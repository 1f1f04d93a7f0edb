/*
 * Keeps expressions that belong to a node of a model. They are inserted in bulk and later read or
 * deleted by node id and model id. No method here declares a transaction, so removing and
 * re-adding an expression set happens as two separate operations.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiExpression;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiExpressionMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviExpressionRequest;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  服务类
 *
 */
@Service
public class ActiviExpressionService extends ServiceImpl<ActivitiExpressionMapper, ActivitiExpression> {
    @Autowired
    private ActivitiExpressionMapper  activitiExpressionMapper;

    public void addExpressions(List<ActivitiExpression> activitiExpressions) {
        this.saveBatch(activitiExpressions);
    }

    public List<ActivitiExpression>  getExpression(ActiviExpressionRequest activiExpressionRequest){
        LambdaQueryWrapper<ActivitiExpression> queryWrapper = new LambdaQueryWrapper<ActivitiExpression>();
        // Each in() gets a single value, so it behaves as an equality test. A row is returned only
        // when both its node id and its model id match.
        queryWrapper.in(ActivitiExpression::getNodeId, activiExpressionRequest.getNodeId());
        queryWrapper.in(ActivitiExpression::getModelId, activiExpressionRequest.getModelId());
         return  activitiExpressionMapper.selectList(queryWrapper);
    }

    /**
     * Deletes every expression stored for this node in this model and leaves other nodes and
     * models untouched.
     */
    public void removeExpressions(String nodeId ,String modelId) {
        LambdaQueryWrapper<ActivitiExpression> queryWrapper = new LambdaQueryWrapper<ActivitiExpression>();
        queryWrapper.in(ActivitiExpression::getNodeId, nodeId);
        queryWrapper.in(ActivitiExpression::getModelId, modelId);
        this.remove(queryWrapper);
    }

}
