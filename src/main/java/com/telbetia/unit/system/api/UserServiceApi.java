package com.telbetia.unit.system.api;

import java.util.List;

import com.telbetia.unit.system.api.pojo.user.SysUserDTO;
import com.telbetia.unit.system.api.pojo.user.request.SysUserRequest;

/**
 * 用户服务
 */
public interface UserServiceApi {

    /**
     * 查询所有未删除的用户
     */
    List<SysUserDTO> queryAllUserList(SysUserRequest sysUserRequest);
}
