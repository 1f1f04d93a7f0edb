/*
 * Maps one row of act_z_from, a stored form with its name, its content and a Y/N delete flag
 * column. Equality also compares the inherited BaseEntity fields.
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
 * 流程表单
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_from")
public class ActFrom extends BaseEntity {

    /**
     * If this is left null, MyBatis-Plus generates it on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 表单名称
     */
    @TableField("form_name")
    private String formName;

    /**
     * 表单内容
     */
    @TableField("form_content")
    private String formContent;

    /**
     * 删除标记 Y/N
     */
    @TableField("del_flag")
    private String delFlag;
}
