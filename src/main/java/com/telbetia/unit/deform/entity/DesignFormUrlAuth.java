/*
 * MyBatis-Plus entity for design_form_url_auth: a link setting of a form, with its type, auth
 * method id, status and creation time.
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
 * 表单链接权限
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("design_form_url_auth")
public class DesignFormUrlAuth extends BaseEntity {

    /**
     * String id generated by MyBatis-Plus on insert when none is set.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

    private String desformId;

    private String desformCode;

    private String urlType;

    private String authMethodId;

    private Integer urlStatus;

    private Date createTime;
}
