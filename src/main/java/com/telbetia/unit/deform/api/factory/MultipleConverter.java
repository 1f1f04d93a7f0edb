/*
 * Converts between comma-separated text and a JSON array of option values for checkbox and
 * multi-select widgets, and leaves single-select values as plain strings.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

import java.util.Arrays;
import java.util.Map;

public class MultipleConverter implements FieldCommentConverter{

    /**
     * The widget is kept so that each call can check its type and multiple flag at conversion
     * time.
     */
    protected DesformWidget widget;

    public MultipleConverter(DesformWidget widget) {
        this.widget = widget;
    }

    @Override
    public Object converterToVal(String txt) {
        if (StrUtil.isNotBlank(txt)) {
            //非多选情况，不转换JSONArray格式
            if (widget.getType() == WidgetTypeEnum.SELECT && !widget.getOptions().isMultiple()) {
                return txt;
            }
            // For example, "a,b" becomes ["a","b"], and blank input is returned as it is.
            return new JSONArray(Arrays.asList(txt.split(delimiter)));
        }
        return txt;
    }

    @Override
    public Object converterToTxt(String val) {
        if (StrUtil.isNotBlank(val)) {
            //非多选情况，不转换JSONArray格式
            if (widget.getType() == WidgetTypeEnum.SELECT && !widget.getOptions().isMultiple()) {
                return val;
            }
            // Text that is not a JSON array, such as a value that is already plain, is returned
            // unchanged instead of failing; ["a","b"] becomes "a,b".
            try {
                return String.join(delimiter, JSON.parseArray(val).toJavaList(String.class));
            } catch (Exception e) {
                return val;
            }
        }
        return val;
    }

    @Override
    public Map<String, String> getConfig() {
        return null;
    }
}
