/*
 * Lists users whose del_flag is N through JdbcTemplate; BeanPropertyRowMapper maps user_id,
 * account and real_name onto SysUserDTO by matching underscore names to camel-case properties.
 */
package com.telbetia.unit.system.modular.user.service.impl;

import java.util.List;

import javax.annotation.Resource;

import com.telbetia.unit.system.api.UserServiceApi;
import com.telbetia.unit.system.api.pojo.user.SysUserDTO;
import com.telbetia.unit.system.api.pojo.user.request.SysUserRequest;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 用户服务实现
 */
@Service
public class SysUserServiceImpl implements UserServiceApi {

    @Resource
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<SysUserDTO> queryAllUserList(SysUserRequest sysUserRequest) {
        // Rows whose del_flag is null or any other value are left out.
        return jdbcTemplate.query("select user_id, account, real_name from sys_user where del_flag = 'N'",
                new BeanPropertyRowMapper<>(SysUserDTO.class));
    }
}
