/*
 * Lists every widget a form design may contain, from input fields to layout containers such as
 * grid, card and tabs. Each constant holds a lowercase, sometimes hyphenated, type key and a
 * Chinese display name. The lookups resolve a raw value, usually the type text read from form
 * JSON, to its constant. compare reuses those lookups, so all three paths agree on what matches.
 */
package com.telbetia.unit.deform.api.enums;

import cn.hutool.core.util.ObjectUtil;

/**
 * 表单组件类型的枚举
 *
 */
public enum WidgetTypeEnum {

    // 以下是表单设计的表单项组件英文名：中文名
    /**
     * 单行文本
     */
    INPUT("input","单行文本"),
    /**
     * 多行文本
     */
    TEXTAREA("textarea","多行文本"),
    /**
     * 计数器
     */
    NUMBER("number","计数器"),
    /**
     * 单选框组
     */
    RADIO("radio","单选框组"),
    /**
     * 多选框组
     */
    CHECKBOX("checkbox","多选框组"),
    /**
     * 时间选择器
     */
    TIME("time","时间选择器"),
    /**
     * 日期选择器
     */
    DATE("date","日期选择器"),
    /**
     * 评分
     */
    RATE("rate","评分"),
    /**
     * 颜色选择器
     */
    COLOR("color","颜色选择器"),
    /**
     * 下拉选择框
     */
    SELECT("select","下拉选择框"),
    /**
     * 开关
     */
    SWITCH("switch","开关"),
    /**
     * 滑块
     */
    SLIDER("slider","滑块"),
    /**
     * 自定义
     */
    BLANK("blank","自定义"),
    /**
     * 图片上传
     */
    IMGUPLOAD("imgupload","图片上传"),
    /**
     * 文件上传
     */
    FILE_UPLOAD("file-upload","文件上传"),
    /**
     * 编辑器
     */
    EDITOR("editor","编辑器"),
    /**
     * 级联选择器
     */
    CASCADER("cascader","级联选择器"),
    /**
     * 按钮
     */
    BUTTON("button","按钮"),
    /**
     * 按钮组
     */
    BUTTONS("buttons","按钮组"),
    /**
     * 文本
     */
    TEXT("text","文本"),
    /**
     * 分隔符
     */
    DIVIDER("divider","分隔符"),
    /**
     * 省市级联动
     */
    AREA_LINKAGE("area-linkage","省市级联动"),
    /**
     * 栅格布局
     */
    GRID("grid","栅格布局"),
    /**
     * 卡片
     */
    CARD("card","卡片"),
    /**
     * Tabs
     */
    TABS("tabs","Tabs"),
    /**
     * 设计子表
     */
    SUB_TABLE_DESIGN("sub-table-design","设计子表"),
    /**
     * 用户组件
     */
    SELECT_USER("select-user","用户组件"),
    /**
     * 部门组件
     */
    SELECT_DEPART("select-depart","部门组件"),
    /**
     * 表字典组件
     */
    TABLE_DICT("table-dict","表字典");

    /**
     * 枚举类型
     */
    private String type;
    /**
     * 名称
     */
    private String name;

    /**
     * The type key is what gets matched, not the constant name. FILE_UPLOAD is found by
     * "file-upload", while "FILE_UPLOAD" finds nothing.
     */
    WidgetTypeEnum(String type,String name){
        this.type = type;
        this.name = name;
    }

    public String getType(){
        return type;
    }

    public String getName(){
        return name;
    }

    /**
     * 比较两个对象的值相同
     *
     * @param value
     */
    public boolean compare(Object value){
        // Holds only when the value resolves to this constant. For example, TABS.compare("Tabs")
        // is true. Null, empty or unknown input resolves to null, so it gives false.
        return getByValue(value) == this;
    }

    /**
     * 通过对象取值
     * @param value
     * @return
     */
    public static WidgetTypeEnum getByValue(Object value) {
        // Empty values, as Hutool judges them, return null before toString is called. Other
        // objects are matched by their text form.
        if (ObjectUtil.isEmpty(value))
            return null;
        return getByValue(value.toString());

    }

    /**
     * 通过值 判断是否为枚举成员
     * @param value
     * @return
     */
    public static WidgetTypeEnum getByValue(String value) {
        // An empty string returns null at once instead of scanning.
        if (ObjectUtil.isEmpty(value))
            return null;
        for (WidgetTypeEnum val : values()) {
            // Both sides are lowered first, so "Select-User" resolves to SELECT_USER. The keys are
            // distinct, so at most one constant can match. If none matches, the loop ends and the
            // method returns null.
            if (val.getType().toLowerCase().equals(value.toLowerCase())) {
                return val;
            }
        }
        return null;
    }

}
