/*
 * Turns a comma-separated list of URLs into the JSON array of file entries that upload widgets
 * hold, and pulls the URLs back out of such an array. The widget type, fixed at construction,
 * decides which extra fields each entry gets.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;

import java.util.List;
import java.util.stream.Collectors;

public class QiniuFileConverter extends ForeseeConvert{

    private WidgetTypeEnum type;

    public QiniuFileConverter(DesformWidget widget) {
        this.type = widget.getType();
        this.model = widget.getModel();
    }

    @Override
    public Object converterToVal(String text) {
        if (StrUtil.isNotBlank(text)) {
            String[] urls = text.split(delimiter);
            JSONArray files = new JSONArray(urls.length);
            for (String url : urls) {
                JSONObject file = new JSONObject();
                file.put("url", url);
                // FileUtil.getName takes the last path segment, e.g. "/docs/a.pdf" gives "a.pdf".
                String fileName = FileUtil.getName(url);
                // Image entries are marked as fully uploaded, file entries get a timestamp uid and
                // a name, and any other type keeps only the url.
                if (type == WidgetTypeEnum.IMGUPLOAD) {
                    file.put("key", fileName);
                    file.put("percent", 100);
                    file.put("status", "success");
                } else if (type == WidgetTypeEnum.FILE_UPLOAD) {
                    file.put("uid", System.currentTimeMillis());
                    file.put("name", fileName);
                }
                files.add(file);
            }
            return files;
        }
        return text;
    }

    @Override
    public String converterToTxt(String value) {
        if (StrUtil.isNotBlank(value)) {
            // Expects a JSON array whose elements are objects, and keeps only each url, in array
            // order.
            JSONArray files = JSON.parseArray(value);
            List<String> urls = files.stream().map(file -> (JSONObject) file).map((file) -> file.getString("url")).collect(Collectors.toList());
            return String.join(delimiter, urls);
        }
        return value;
    }
}
