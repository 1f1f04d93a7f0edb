/*
 * Callback that receives a widget's type, that widget's own JSON, and the JSON of the whole form.
 */
package com.telbetia.unit.deform.api.callback;

import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;

public interface DesformRecursive {

    /**
     * 递归解析json表单，发现其中的组件
     *
     * @param type
     * @param formWidget
     * @param formAllWidget
     */
    void execute(WidgetTypeEnum type, JSONObject formWidget, JSONObject formAllWidget);
}
