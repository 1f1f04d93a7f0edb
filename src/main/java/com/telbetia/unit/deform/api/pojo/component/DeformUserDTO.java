/*
 * User reference holding the id, the login account and the real name.
 */
package com.telbetia.unit.deform.api.pojo.component;

import lombok.Data;

/**
 * 用户
 */
@Data
public class DeformUserDTO {

    private Long userId;

    private String account;

    private String realName;
}
