package com.telbetia.unit.deform.api.constants;

/**
 * 封装一下常量
 **/
public interface DeformConstants {

    /**
     * 模块名称
     */
    String DEFORM_MODULE_NAME = "holly-d-deform";

    /**
     * 异常的步骤编码
     */
    String DEFORM_EXCEPTION_STEP_CODE = "30";

    /**
     * 响应式表单，移动端视图：是
     */
    Integer IS_MOBILE_VIEW_Y = 1;

    /**
     * 响应式表单，移动端视图：否
     */
    Integer IS_MOBILE_VIEW_N = 0;

    /**
     * 设计类型，主视图
     */
    Integer DEFORM_TYPE_MV = 1;

    /**
     * 设计类型，工具搜索视图
     */
    Integer DEFORM_TYPE_SV = 2;

    /**
     * 路由，关闭状态
     */
    Integer ROUTE_STATUS_0 = 0;

    /**
     * 路由，开启状态
     */
    Integer ROUTE_STATUS_1 = 1;
}
