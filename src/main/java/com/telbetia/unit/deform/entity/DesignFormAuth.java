/*
 * MyBatis-Plus entity for the design_form_auth table: one permission record of a form, found by
 * form id and code. It stores the task id, permission and auth types, and the target field, title,
 * component key and value. Scope values for users, roles and departments, sub-table markers,
 * status and audit columns are kept as plain columns.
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
 * 表单权限
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("design_form_auth")
public class DesignFormAuth extends BaseEntity {

    /**
     * String id generated by MyBatis-Plus on insert when none is set.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String desformId;

    private String desformCode;

    private String taskId;

    private String permissionType;

    private String authType;

    private String authField;

    private String authTitle;

    private String authComKey;

    private String authValue;

    private String authScopeIsAll;

    private String authScopeUsersVal;

    private String authScopeRolesVal;

    private String authScopeDepartsVal;

    private Boolean subTable;

    private String subKey;

    private String subTitle;

    private Integer status;

    private String createUser;

    private Date createTime;

    private String updateUser;

    private Date updateTime;
}
