/*
 * Stores form permission rules for a task in a process. The rule set for each process, task and
 * form code is replaced by deleting the old rows and batch-inserting the rules built from the
 * request's form array.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNodeAuth;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZNodeAuthMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiZNodeAuthRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 流程节点任务表单权限规则表服务类
 *
 */
@Service
public class ActivitiZNodeAuthService extends ServiceImpl<ActivitiZNodeAuthMapper, ActivitiZNodeAuth> {

    /**
     * No transaction is declared here, so the delete and the insert are atomic only when the
     * caller already runs inside a transaction.
     */
    public void saveActZNodeAuth(ActivitiZNodeAuthRequest actZNodeAuthRequest) {
        QueryWrapper<ActivitiZNodeAuth> queryWrapper=new QueryWrapper<>();
        queryWrapper.eq("process_id",actZNodeAuthRequest.getProcessId());
        queryWrapper.eq("task_id",actZNodeAuthRequest.getTaskId());
        queryWrapper.eq("form_biz_code",actZNodeAuthRequest.getFormBizCode());
        // The delete is keyed on all three ids together. Rules stored for other forms on the same
        // task are kept.
        baseMapper.delete(queryWrapper);
        List<ActivitiZNodeAuth> listAuth=new ArrayList<ActivitiZNodeAuth>();
        // Each rule object goes through a JSON round trip so that any map-like element can be read
        // by key. A missing key leaves that field null. A null form array throws a
        // NullPointerException after the delete has already run.
        for(Object rule:actZNodeAuthRequest.getFormArray()){
            JSONObject item=JSONObject.parseObject(JSONObject.toJSONString(rule));
            ActivitiZNodeAuth nodeAuth=new ActivitiZNodeAuth();
            nodeAuth.setProcessId(actZNodeAuthRequest.getProcessId());
            nodeAuth.setTaskId(actZNodeAuthRequest.getTaskId());
            nodeAuth.setFormBizCode(actZNodeAuthRequest.getFormBizCode());
            nodeAuth.setRuleCode(item.getString("ruleCode"));
            nodeAuth.setRuleType(item.getString("ruleType"));
            nodeAuth.setRuleName(item.getString("ruleName"));
            nodeAuth.setDesformComKey(item.getString("desformComKey"));
            listAuth.add(nodeAuth);
        }
        this.saveBatch(listAuth);
    }
}
