/*
 * Stores per-node button permissions for a process definition. Each (process definition id, node
 * id) pair owns one set of buttons. addButton replaces that set inside a transaction, and
 * getButtons reads it back, wrapping any failure in BpmnActivitiException with a message.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActButton;
import com.telbetia.unit.bpmn.activiti.exception.BpmnActivitiException;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZButtonMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActButtonRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivitiZButtonService extends ServiceImpl<ActivitiZButtonMapper, ActButton> implements IService<ActButton> {


    /**
     * Replaces the whole button set of one node in one process definition. Old rows are deleted
     * before the new ones are inserted, so an empty array leaves the node with no buttons; a
     * failure undoes the delete and is thrown.
     */
    @Transactional(rollbackFor = Exception.class)
    public void addButton(ActButtonRequest actButtonRequest) {
        try {
            QueryWrapper<ActButton> queryWrapper=new QueryWrapper<>();
            // The pair proc_def_id and node_id scopes both the delete and the later lookup in
            // getButtons, so the two methods must use the same columns.
            queryWrapper.eq("proc_def_id",actButtonRequest.getProcDefId());
            queryWrapper.eq("node_id",actButtonRequest.getNodeId());
            baseMapper.delete(queryWrapper);
            List<ActButton> buttons=new ArrayList<ActButton>();
            // Each element is serialized to JSON and parsed back, so maps and plain objects are
            // read the same way. A missing key gives null for the code, name or type. A null array
            // fails with a NullPointerException, which is wrapped below.
            for(Object button:actButtonRequest.getButtonArry()) {
                JSONObject item=JSONObject.parseObject(JSONObject.toJSONString(button));
                ActButton actButton=new ActButton();
                actButton.setProcDefId(actButtonRequest.getProcDefId());
                actButton.setNodeId(actButtonRequest.getNodeId());
                actButton.setButtonCode(item.getString("buttonCode"));
                actButton.setButtonType(item.getInteger("buttonType"));
                actButton.setButtonName(item.getString("buttonName"));
                buttons.add(actButton);
            }
            // Every new row takes its process definition id and node id from the request, never
            // from the array items.
            this.saveBatch(buttons);
        }catch (Exception e){
            // The exception is unchecked and thrown out of the transactional method, so the
            // transaction rolls back on it.
            throw new BpmnActivitiException("保存按钮权限失败", e);
        }
    }

    /**
     * Returns an empty list when the node has no stored buttons.
     */
    public List<ActButton>  getButtons(ActButtonRequest actButtonRequest) {

        try {
            QueryWrapper<ActButton> queryWrapper= new QueryWrapper<>();
            queryWrapper.eq("proc_def_id",actButtonRequest.getProcDefId());
            queryWrapper.eq("node_id",actButtonRequest.getNodeId());
            return baseMapper.selectList(queryWrapper);
        }catch (Exception e){
            throw new BpmnActivitiException("查询按钮权限失败", e);
        }
    }



}
