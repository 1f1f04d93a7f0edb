/*
 * Maps one row of act_z_news, a message template identified by a code and holding its content,
 * with a Y/N delete flag. Lombok supplies accessors and equality over these fields plus the
 * BaseEntity fields.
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
 * 消息模板
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_news")
public class ActivitiZNewsTemplate extends BaseEntity {

    /**
     * If this is left null, MyBatis-Plus generates it on insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    /**
     * 模板编码
     */
    @TableField("template_code")
    private String templateCode;

    /**
     * 模板内容
     */
    @TableField("template_content")
    private String templateContent;

    /**
     * 删除标记 Y/N
     */
    @TableField("del_flag")
    private String delFlag;
}
