/*
 * Builds a value/label converter for each form widget according to its type and gathers them into
 * a map keyed by widget model. A converter can also be resolved from a string, either as a dotted
 * class name built reflectively or as a Spring bean name.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.extra.spring.SpringUtil;

import com.telbetia.unit.core.util.MyClassLoader;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertFactory {

    private static final Logger log = LoggerFactory.getLogger(ConvertFactory.class);

    /**
     * 获取转换实例
     *
     * @param widget
     * @return
     */
    public static FieldCommentConverter createConverter(DesformWidget widget) {
        FieldCommentConverter converter = null;
        // A null widget type makes the switch throw NullPointerException, and types without a case
        // return null.
        switch (widget.getType()) {
            case SELECT_DEPART:
                converter = new SelectDepartConverter(widget);
                break;
            case SELECT_USER:
                converter = new SelectUserConverter(widget);
                break;
            // 省市县多级
            case AREA_LINKAGE:
                converter = new AreaLinkageConverter(widget);
                break;
            case FILE_UPLOAD:
                converter = new FileConverter(widget);
                break;
            case IMGUPLOAD:
                converter = new PictureConverter(widget);
                break;
            case CHECKBOX:
            case SELECT:
                converter = new MultipleConverter(widget);
                break;
            default:
                break;
        }
        return converter;
    }

    /**
     * 获取转换器Map
     *
     * @param widgetList
     * @return
     */
    public static Map<String, FieldCommentConverter> getAllConverterByFieldConfig(List<DesformWidget> widgetList) {
        Map<String, FieldCommentConverter> map = new HashMap<>();
        for (DesformWidget widget : widgetList) {
            FieldCommentConverter converter = createConverter(widget);
            // Widgets without a converter are left out of the map, and a repeated model keeps the
            // converter of the last such widget.
            if (converter == null) {
                continue;
            }
            map.put(widget.getModel(), converter);
        }
        return map;
    }

    private static FieldCommentConverter getConverterByString(String converter) {
        Object instance = null;
        // A dot after the first character marks a class name, e.g. "com.x.MyConv", which is loaded
        // and built with its no-argument constructor; anything else, including a name with a
        // leading dot, is looked up as a Spring bean name.
        if (converter.indexOf(".") > 0) {
            try {
                instance = MyClassLoader.getClassByScn(converter).newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                log.error(e.getMessage(), e);
            }
        } else {
            instance = SpringUtil.getBean(converter);
        }
        // A null instance, an object that does not implement FieldCommentConverter, or a failed
        // reflective instantiation all yield null.
        if (instance instanceof FieldCommentConverter) {
            return (FieldCommentConverter) instance;
        }
        return null;
    }

}
