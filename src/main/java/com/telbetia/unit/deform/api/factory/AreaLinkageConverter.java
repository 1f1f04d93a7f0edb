/*
 * Converts region text to codes and back through a ProvinceCityArea bean, which is fetched from
 * the Spring context at construction and keyed by the widget's model.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

public class AreaLinkageConverter extends ForeseeConvert {

    ProvinceCityArea provinceCityArea;

    public AreaLinkageConverter(DesformWidget widget) {
        super.model = widget.getModel();
        provinceCityArea = SpringUtil.getBean(ProvinceCityArea.class);
    }

    @Override
    public String converterToVal(String txt) {
        // Empty or null input yields null here, whereas the base dictionary lookup hands the input
        // back unchanged.
        if (StrUtil.isEmpty(txt)) {
            return null;
        }
        return provinceCityArea.getCode(txt);
    }

    @Override
    public String converterToTxt(String val) {
        if (StrUtil.isEmpty(val)) {
            return null;
        }
        return provinceCityArea.getText(val);
    }
}
