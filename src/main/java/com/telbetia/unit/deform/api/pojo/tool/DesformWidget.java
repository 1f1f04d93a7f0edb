/*
 * One control found in a design JSON, as built by DeformSupport.widgets.
 */
package com.telbetia.unit.deform.api.pojo.tool;

import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;
import lombok.Data;

/**
 * 表单控件
 */
@Data
public class DesformWidget {

    private WidgetTypeEnum type;

    private String name;

    private String model;

    private String key;

    /**
     * Never null on a new instance, so callers can set option fields directly. multiple defaults
     * to false.
     */
    private Options options = new Options();

    @Data
    public static class Options {

        private String customReturnField;

        private boolean multiple;

        private String dictCode;
    }
}
