/*
 * Maps one row of act_z_node_auth, a form-field permission rule scoped to a process and a task.
 * Each rule is identified by rule code, type and name, and is tied to a form business code and a
 * designer component key. Equality also covers the BaseEntity fields.
 */
package com.telbetia.unit.bpmn.activiti.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 节点表单字段权限
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_node_auth")
public class ActivitiZNodeAuth extends BaseEntity {

    /**
     * If this is null on insert, it is assigned a generated id.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    @TableField("process_id")
    private String processId;

    @TableField("task_id")
    private String taskId;

    @TableField("form_biz_code")
    private String formBizCode;

    @TableField("rule_code")
    private String ruleCode;

    @TableField("rule_type")
    private String ruleType;

    @TableField("rule_name")
    private String ruleName;

    @TableField("desform_com_key")
    private String desformComKey;
}
