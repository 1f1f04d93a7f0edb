/*
 * Reuses the URL-list and JSON conversion unchanged, and the widget type picks file-specific entry
 * fields.
 */
package com.telbetia.unit.deform.api.factory;

import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

public class FileConverter extends QiniuFileConverter {

    public FileConverter(DesformWidget widget) {
        super(widget);
    }
}
