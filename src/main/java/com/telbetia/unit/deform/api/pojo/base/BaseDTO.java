/*
 * Audit fields shared by the form DTOs: who created or last updated a record, and when.
 */
package com.telbetia.unit.deform.api.pojo.base;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 传输对象基类
 */
@Data
public class BaseDTO implements Serializable {

    private String createUser;

    private Date createTime;

    private String updateUser;

    private Date updateTime;
}
