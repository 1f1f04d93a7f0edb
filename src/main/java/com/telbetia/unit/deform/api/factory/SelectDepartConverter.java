/*
 * Maps department names from the DEPART_NAME column of SYS_DEPART to IDs or org codes, chosen by
 * the widget's return field.
 */
package com.telbetia.unit.deform.api.factory;

import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

import java.util.Arrays;

public class SelectDepartConverter extends HollyBizConvert {

    public SelectDepartConverter(DesformWidget widget) {
        super(widget, "SYS_DEPART", "DEPART_NAME", Arrays.asList("ID", "orgCode"));
    }
}
