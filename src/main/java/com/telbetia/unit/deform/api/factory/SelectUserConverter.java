/*
 * Maps user real names from SYS_USER to IDs or usernames, chosen by the widget's return field.
 */
package com.telbetia.unit.deform.api.factory;

import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

import java.util.Arrays;

public class SelectUserConverter extends HollyBizConvert {

    public SelectUserConverter(DesformWidget widget) {
        super(widget, "SYS_USER", "REALNAME", Arrays.asList("ID", "USERNAME"));
    }
}
