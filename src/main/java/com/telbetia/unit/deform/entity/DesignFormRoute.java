/*
 * MyBatis-Plus entity for the design_form_route table: a route of a form, linked by form id and
 * code, with name, type, path, status and audit columns.
 */
package com.telbetia.unit.deform.entity;

import java.util.Date;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单路由
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("design_form_route")
public class DesignFormRoute extends BaseEntity {

    /**
     * String id generated by MyBatis-Plus on insert when none is set.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String desformId;

    private String desformCode;

    private String routeName;

    private String routeType;

    private String routePath;

    private Integer status;

    private String createUser;

    private Date createTime;

    private String updateUser;

    private Date updateTime;
}
