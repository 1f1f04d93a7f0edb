/*
 * Maps one row of act_z_node, which assigns people to a process node. The type code says how to
 * read relateId: a row with type 1 holds a user account there, while type 0 holds a role id.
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
 * 节点人员
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_node")
public class ActivitiZNode extends BaseEntity {

    /**
     * Under ASSIGN_ID, this is generated on insert if null.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 节点id
     */
    @TableField("node_id")
    private String nodeId;

    /**
     * 0角色 1用户 2部门 3申请人部门负责人 4抄送申请人部门负责人
     */
    @TableField("type")
    private Integer type;

    /**
     * 角色id、用户账号或部门id
     */
    @TableField("relate_id")
    private String relateId;

    /**
     * 删除标记 Y/N
     */
    @TableField("del_flag")
    private String delFlag;
}
