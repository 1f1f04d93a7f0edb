/*
 * Turns system users into combo entries, one per user in list order, with the real name as title
 * and the account as username.
 */
package com.telbetia.unit.bpmn.modular.activiti.adapter;

import com.telbetia.unit.bpmn.activiti.pojo.ComboModel;
import com.telbetia.unit.system.api.pojo.user.SysUserDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统用户列表转换为combo模型(固定模式)
 *
 */
public class SysUserToComboModel {

    public static List<ComboModel> convert(List<SysUserDTO> users) {

        List<ComboModel> list = new ArrayList<>();

        // An empty list gives an empty result, and a null list throws.
        for (SysUserDTO user : users) {
            ComboModel model = new ComboModel();
            model.setTitle(user.getRealName());
            // Concatenation gives the id as text, so 42 becomes "42" and a null id becomes "null".
            model.setId(user.getUserId() + "");
            model.setUsername(user.getAccount());
            list.add(model);
        }
        return list;
    }
}
