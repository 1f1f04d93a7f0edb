/*
 * Converts comma-separated lists between labels and codes using dictionary items read from a
 * database table. The code column is the widget's custom return field, but only if it appears in
 * the allowed list. Each item goes through the base lookup and the results are rejoined with
 * commas.
 */
package com.telbetia.unit.deform.api.factory;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.telbetia.unit.core.util.StrKitUtil;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;
import com.telbetia.unit.deform.util.DeformSupport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

public class HollyBizConvert extends ForeseeConvert {

    public HollyBizConvert(DesformWidget widget, String table, String txt, List<String> convertFields) {
        this.model = widget.getKey();
        String customReturnField = widget.getOptions().getCustomReturnField();
        String code = null;
        // Matching ignores case but keeps the list's spelling: with allowed fields ["ID",
        // "USERNAME"] and return field "username", the code column is "USERNAME".
        for (String field : convertFields) {
            if (!field.equalsIgnoreCase(customReturnField)) {
                continue;
            }
            if ("orgCode".equalsIgnoreCase(field)) {
                // orgCode is turned from camel case into an underscored, upper-cased column name.
                code = StrKitUtil.camelToUnderline(field).toUpperCase();
            } else {
                code = field;
            }
            break;
        }
        if (code != null) {
            dictList = DeformSupport.tableDictItems(SpringUtil.getBean(JdbcTemplate.class), table, txt, code);
        } else {
            // No allowed return field matched, so with an empty list every item passes through
            // unchanged.
            dictList = new ArrayList<>();
        }
    }

    @Override
    public String converterToVal(String txt) {
        if (StrUtil.isEmpty(txt)) {
            return null;
        }
        List<String> res = new ArrayList<>();
        // split drops trailing empty strings, so "a,b," yields two items, and unmatched items are
        // kept as they are.
        for (String item : txt.split(delimiter)) {
            Object switchValue = super.converterToVal(item);
            if (switchValue != null) {
                res.add(switchValue.toString());
            }
        }
        return String.join(delimiter, res);
    }

    @Override
    public String converterToTxt(String val) {
        if (StrUtil.isEmpty(val)) {
            return null;
        }
        List<String> res = new ArrayList<>();
        for (String item : val.split(delimiter)) {
            Object switchTxt = super.converterToTxt(item);
            if (switchTxt != null) {
                res.add(switchTxt.toString());
            }
        }
        return String.join(delimiter, res);
    }
}
