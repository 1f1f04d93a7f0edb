package com.telbetia.unit.bpmn.activiti.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表达式
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_expression")
public class ActivitiExpression extends BaseEntity {

    /**
     * id
     */
    @TableId(value = "id",type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 节点id
     */
    @TableField("node_id")
    private String nodeId;

    /**
     * 模型id
     */
    @TableField("model_id")
    private String modelId;

    /**
     * 规则
     */
    @TableField("rule")
    private String rule;

    /**
     * 字段值
     */
    @TableField("field_val")
    private String fieldVal;

    /**
     * 字段名
     */
    @TableField("field_name")
    private String fieldName;

    /**
     * 运算符
     */
    @TableField("el_operator")
    private String elOperator;

    /**
     * 排序号
     */
    @TableField("sort")
    private Integer sort;
}
