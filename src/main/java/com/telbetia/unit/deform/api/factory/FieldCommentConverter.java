package com.telbetia.unit.deform.api.factory;

import java.util.Map;

public interface FieldCommentConverter {

    /**
     * Separator for multi-valued fields, shared by all converters: "a,b" holds the items a and b.
     */
    String delimiter = ",";

    /**
     * Label转换Value
     *
     * @param txt
     * @return
     */
    Object converterToVal(String txt);

    /**
     * Value转换Label
     *
     * @param val
     * @return
     */
    Object converterToTxt(String val);

    /**
     * 转换器参数配置
     *
     * @return
     */
    Map<String, String> getConfig();
}
