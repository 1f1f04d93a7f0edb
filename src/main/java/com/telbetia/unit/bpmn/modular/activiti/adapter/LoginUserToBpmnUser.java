/*
 * Copies a login user's same-named properties into a new workflow user object, returning null when
 * no login user is given.
 */
package com.telbetia.unit.bpmn.modular.activiti.adapter;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.ObjectUtil;

import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.api.pojo.BpmnUser;

public class LoginUserToBpmnUser {

    public static BpmnUser convert(LoginUser loginUser) {
        if (ObjectUtil.isEmpty(loginUser)) {
            return null;
        }


        BpmnUser bpmnUser = new BpmnUser();
        // false keeps property name matching case-sensitive.
        BeanUtil.copyProperties(loginUser, bpmnUser, false);
        return bpmnUser;
    }
}
