/*
 * User row fields filled by SysUserServiceImpl through column-to-property name mapping.
 */
package com.telbetia.unit.system.api.pojo.user;

import lombok.Data;

/**
 * 系统用户
 */
@Data
public class SysUserDTO {

    private Long userId;

    private String account;

    private String realName;
}
