/*
 * Base converter that maps between dictionary labels and values by scanning dictList, and hands
 * back any input that matches no entry. Subclasses set model and fill dictList, or they override
 * both conversions.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.deform.api.pojo.base.DictModelDTO;

import java.util.List;
import java.util.Map;

public class ForeseeConvert implements FieldCommentConverter {

    protected String model;

    /**
     * 数据字典数组
     */
    protected List<DictModelDTO> dictList;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<DictModelDTO> getDictList() {
        return dictList;
    }

    public void setDictList(List<DictModelDTO> dictList) {
        this.dictList = dictList;
    }

    @Override
    public Object converterToVal(String txt) {
        if (StrUtil.isNotEmpty(txt)) {
            // The list is scanned in order, so with duplicate labels the first entry wins; e.g.
            // the label "Male" matching an entry with value "1" returns "1".
            for (DictModelDTO item : dictList) {
                if (item.getText().equals(txt)) {
                    return item.getValue();
                }
            }
        }
        // Null, empty or unmatched text comes back unchanged.
        return txt;
    }

    /**
     * value转为label
     */
    @Override
    public Object converterToTxt(String val) {
        if (StrUtil.isNotEmpty(val)) {
            for (DictModelDTO item : dictList) {
                if (item.getValue().equals(val)) {
                    return item.getText();
                }
            }
        }
        // 未匹配字典项 返回原数据
        return val;
    }

    @Override
    public Map<String, String> getConfig() {
        return null;
    }
}
