package com.telbetia.unit.system.api.pojo.user.request;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统用户请求
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SysUserRequest extends BaseRequest {

    /**
     * 账号
     */
    private String account;

    /**
     * 姓名
     */
    private String realName;
}
