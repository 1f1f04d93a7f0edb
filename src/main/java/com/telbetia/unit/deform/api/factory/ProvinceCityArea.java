/*
 * Loads a code, parent-code, name table from the classpath once, at construction. It converts
 * between a slash- or comma-separated name path and the code of the path's last level. getCode
 * walks down from the top-level parent "0", matching one name per level. getText walks up the
 * parent links from a code to build the name path.
 */
package com.telbetia.unit.deform.api.factory;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.hutool.core.io.IoUtil;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * 省市区：名称与编码互转，数据取自 deform/area.csv（编码,上级编码,名称）
 */
@Component
public class ProvinceCityArea {

    /**
     * Keyed by code. Each value is the full split row, so row[1] is the parent code and row[2] the
     * name.
     */
    private final Map<String, String[]> byCode = new HashMap<>();

    public ProvinceCityArea() throws Exception {
        try (InputStream in = new ClassPathResource("deform/area.csv").getInputStream()) {
            for (String line : IoUtil.readLines(in, StandardCharsets.UTF_8, new ArrayList<>())) {
                String[] row = line.trim().split(",");
                // Lines that do not split into exactly three fields, such as blank lines, are
                // ignored.
                if (row.length == 3) {
                    byCode.put(row[0], row);
                }
            }
        }
    }

    /**
     * 名称路径（省/市/区，亦可用逗号分隔）转末级编码，找不到时返回null
     */
    public String getCode(String text) {
        String parent = "0";
        String code = null;
        // For "A/B", the first pass finds the row with parent 0 and name A. The second finds the
        // row whose parent is A's code and whose name is B, and B's code is returned. Any level
        // without a match gives null.
        for (String name : text.split("[/,]")) {
            code = null;
            for (String[] row : byCode.values()) {
                if (row[1].equals(parent) && row[2].equals(name.trim())) {
                    code = row[0];
                    break;
                }
            }
            if (code == null) {
                return null;
            }
            parent = code;
        }
        return code;
    }

    /**
     * 编码（多级时取末级）转名称路径 省/市/区
     */
    public String getText(String code) {
        // Only the part after the last comma is looked up, so for "p,c" just c is resolved. A code
        // with no entry is returned unchanged.
        String[] row = byCode.get(code.substring(code.lastIndexOf(',') + 1));
        List<String> names = new ArrayList<>();
        while (row != null) {
            names.add(0, row[2]);
            row = byCode.get(row[1]);
        }
        return names.isEmpty() ? code : String.join("/", names);
    }
}
