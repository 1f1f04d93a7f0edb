package com.telbetia.unit.deform.api.pojo.auth;

import com.telbetia.unit.deform.api.pojo.base.BaseDTO;

import lombok.Data;

/**
 * <p>
 * 表单字段权限
 * </p>
 *
 */
@Data
public class DesignFormAuthDTO extends BaseDTO {

    private Integer status;

    // 子表-段落标题-控件标识
    private String subKey;

    // 子表-段落标题
    private String subTitle;

    // 是否有子表,0无,1有
    private Boolean subTable;

    // 部门信息
    private String authScopeDepartsVal;

    // 角色信息
    private String authScopeRolesVal;

    // 用户信息
    private String authScopeUsersVal;

    // 权限范围 0:用户 1:角色 2:部门 3:全部
    private String authScopeIsAll;

    // 字段权限 r:只读 w:可写 h:隐藏 n:正常
    private String authValue;

    //控件类型(1文本框,2按钮,3checkbox,4下拉,5div,6文件,7表格,8编辑器)
    private String authType;

    // 控件标识
    private String authField;

    // 控件名称
    private String authTitle;

    // 控件标识
    private String authComKey;

    // 权限类型1 2 3
    private String permissionType;

    private String desformCode;

    private String desformId;

    private String id;
}
