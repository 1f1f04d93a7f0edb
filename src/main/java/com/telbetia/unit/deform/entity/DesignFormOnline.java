/*
 * MyBatis-Plus entity for design_form_online, the header written by DesignFormOnlineOperator: form
 * code and name, the business table and its comma-separated sub-tables.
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
 * 在线表单表头
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("design_form_online")
public class DesignFormOnline extends BaseEntity {

    /**
     * Generated on insert; add copies it back into the request.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String formCode;

    private String formName;

    private String tableName;

    private String subTables;

    private Date createTime;
}
