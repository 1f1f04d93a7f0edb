package com.telbetia.unit.auth.api.pojo.login;

import lombok.Data;

/**
 * Stand-in for the sign-in service's logged-in user: the sys_user row of the caller.
 */
@Data
public class LoginUser {

    private Long userId;

    private String account;

    private String realName;
}
