package com.telbetia.unit.bpmn.activiti.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按钮
 */

@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_button")
public class ActButton extends BaseEntity {

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 流程id
     */
    @TableField(value = "proc_def_id")
    private String procDefId;

    /**
     * 按钮编码
     */
    @TableField(value = "button_code")
    private String buttonCode;

    /**
     * 节点id
     */
    @TableField(value = "node_id")
    private String nodeId;

    /**
     * 按钮名称
     */
    @TableField(value = "button_name")
    private String buttonName;

    /**
     * 按钮类型
     */
    @TableField(value = "button_type")
    private Integer buttonType;
}
