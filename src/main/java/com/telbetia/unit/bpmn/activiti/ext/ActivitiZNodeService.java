/*
 * Reads what a workflow node is configured with and copies it into the ProcessNode it is given.
 * This covers the node's users, roles and departments from mapper queries, plus two flags that say
 * whether the department head or the sponsor may be chosen.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNode;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZNodeMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ProcessNode;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 流程节点人员服务类
 */
@Service
public class ActivitiZNodeService extends ServiceImpl<ActivitiZNodeMapper, ActivitiZNode> {

    public List<String> queryRoleByAccount(String account) {
        return baseMapper.selectRoleByUserName(account);
    }

    /**
     * 节点的人员、角色、部门
     */
    public ProcessNode fillNode(ProcessNode node) {
        String nodeId = node.getId();
        // Only rows with delFlag N and type 3 or 4 are loaded. Type 3 drives chooseDepHeader and
        // type 4 drives chooseSponsor, so both flags are false when no such row exists.
        List<ActivitiZNode> flags = this.list(new LambdaQueryWrapper<ActivitiZNode>().eq(ActivitiZNode::getNodeId, nodeId)
                .eq(ActivitiZNode::getDelFlag, "N").in(ActivitiZNode::getType, 3, 4));
        // ProcessNode has chained setters, so the same node object that was passed in is filled
        // and returned.
        return node.setUsers(baseMapper.selectUserByNodeId(nodeId)).setRoles(baseMapper.selectRoleByNodeId(nodeId))
                .setDepartments(baseMapper.selectDepartmentByNodeId(nodeId))
                .setChooseDepHeader(flags.stream().anyMatch(n -> n.getType() == 3))
                .setChooseSponsor(flags.stream().anyMatch(n -> n.getType() == 4));
    }
}
