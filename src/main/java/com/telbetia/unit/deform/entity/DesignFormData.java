/*
 * MyBatis-Plus entity for the design_form_data table: one submitted record of a form, stored with
 * the form's id, code and name and the audit columns.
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
 * 表单数据
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("design_form_data")
public class DesignFormData extends BaseEntity {

    /**
     * String id generated by MyBatis-Plus on insert when none is set.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String desformId;

    private String desformCode;

    private String desformName;

    /**
     * The whole record body is held as one JSON string column.
     */
    private String desformDataJson;

    private String authMethodId;

    private String createUser;

    private Date createTime;

    private String updateUser;

    private Date updateTime;
}
