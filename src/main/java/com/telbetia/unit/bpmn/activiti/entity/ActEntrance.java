/*
 * Maps one row of the act_z_entrance table. Each row is an entry point that ties a name to a
 * process definition id, a category and the roles allowed to see it. Lombok generates accessors,
 * and equality also compares the fields inherited from BaseEntity.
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
 * 入口
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_entrance")
public class ActEntrance extends BaseEntity {

    /**
     * If this is left null on insert, MyBatis-Plus fills it with a generated id under ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 入口名称
     */
    @TableField("name")
    private String name;

    /**
     * 流程定义id
     */
    @TableField("process_id")
    private String processId;

    /**
     * 分类
     */
    @TableField("category_id")
    private String categoryId;

    /**
     * 状态 1激活 0挂起
     */
    @TableField("status")
    private Integer status;

    /**
     * 可见角色id，逗号分隔
     */
    @TableField("roles")
    private String roles;
}
