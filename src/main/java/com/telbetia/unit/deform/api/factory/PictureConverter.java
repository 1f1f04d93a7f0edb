package com.telbetia.unit.deform.api.factory;

import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

/**
 * Image upload converter; QiniuFileConverter adds key, percent and status for IMGUPLOAD.
 */
public class PictureConverter extends QiniuFileConverter {

    public PictureConverter(DesformWidget widget) {
        super(widget);
    }

}
