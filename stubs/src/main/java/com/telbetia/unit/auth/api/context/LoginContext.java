package com.telbetia.unit.auth.api.context;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.core.exception.base.ServiceException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Stand-in for the sign-in service (not rebuilt): the request's Authorization header names the
 * account of the caller, whose live sys_user row is the logged-in user.
 */
public class LoginContext {

    private static final LoginContext INSTANCE = new LoginContext();

    public static LoginContext me() {
        return INSTANCE;
    }

    public LoginUser getLoginUser() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        HttpServletRequest request = attributes == null ? null : attributes.getRequest();
        String account = request == null ? null : request.getHeader("Authorization");
        if (StrUtil.isBlank(account)) {
            throw new ServiceException("auth", "A0301", "当前未登录，请在Authorization中传递用户账号");
        }
        List<LoginUser> users = SpringUtil.getBean(JdbcTemplate.class).query(
                "select user_id, account, real_name from sys_user where account = ? and del_flag = 'N'",
                new BeanPropertyRowMapper<>(LoginUser.class), account.trim());
        if (users.isEmpty()) {
            throw new ServiceException("auth", "A0302", "用户不存在：" + account);
        }
        return users.get(0);
    }
}
