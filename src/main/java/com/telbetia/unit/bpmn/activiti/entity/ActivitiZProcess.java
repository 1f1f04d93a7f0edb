/*
 * Maps one row of act_z_process, the local record of a deployed process definition with its key,
 * version, deployment id and latest flag. It also holds the settings for starting the process:
 * form route, business table, form type, visible roles and category. Per the class comment, the id
 * is the process definition id itself.
 */
package com.telbetia.unit.bpmn.activiti.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程定义（id即流程定义id）
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_process")
public class ActivitiZProcess extends BaseEntity {

    /**
     * ASSIGN_ID only generates a new id when this is null, so a caller who wants it to equal the
     * definition id must set it before insert.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    @TableField("name")
    private String name;

    @TableField("process_key")
    private String processKey;

    /**
     * Several rows can share one processKey with different versions, and latest marks the current
     * one.
     */
    @TableField("version")
    private Integer version;

    @TableField("deployment_id")
    private String deploymentId;

    @TableField("description")
    private String description;

    /**
     * 是否最新版本
     */
    @TableField("latest")
    private Boolean latest;

    /**
     * 1激活 0挂起
     */
    @TableField("status")
    private Integer status;

    /**
     * 表单路由
     */
    @TableField("route_name")
    private String routeName;

    /**
     * 业务表
     */
    @TableField("business_table")
    private String businessTable;

    /**
     * 表单类型 1手动表单 2表单设计器表单
     */
    @TableField("type")
    private Integer type;

    @TableField("appid")
    private String appid;

    /**
     * 可见角色id，逗号分隔
     */
    @TableField("roles")
    private String roles;

    @TableField("category_id")
    private String categoryId;

    @TableField("create_time")
    private Date createTime;
}
