/*
 * Maps one row of the act_z_designer table, which holds a designer's JSON text under a string id.
 */
package com.telbetia.unit.bpmn.designer.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 流程设计器模型
 */
@Data
@TableName("act_z_designer")
public class ActivitiZDesigner {

    /**
     * With ASSIGN_ID, MyBatis-Plus fills in this id itself on insert when it is left null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 设计器json
     */
    @TableField("designer_json")
    private String designerJson;
}
