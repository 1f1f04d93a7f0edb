/*
 * Builds form-design fixtures for tests. A fixed design JSON holds eight fields keyed k1 to k8,
 * with the checkbox nested inside a grid column. code() produces unique form codes. form() wraps a
 * code and the design into a DesignFormDTO named after that code.
 */
package com.telbetia.unit.deform;

import cn.hutool.core.util.IdUtil;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;

/**
 * 测试用表单设计
 */
final class DeformTestSupport {

    /**
     * The select field points at a dictionary code, while the checkbox carries its own two
     * value/label options, so both ways of supplying choices appear in one design.
     */
    static final String DESIGN = "{\"list\":["
            + "{\"type\":\"input\",\"name\":\"姓名\",\"model\":\"name\",\"key\":\"k1\",\"options\":{}},"
            + "{\"type\":\"number\",\"name\":\"年龄\",\"model\":\"age\",\"key\":\"k2\",\"options\":{}},"
            + "{\"type\":\"select\",\"name\":\"性别\",\"model\":\"sex\",\"key\":\"k3\",\"options\":{\"dictCode\":\"sex\",\"multiple\":false}},"
            + "{\"type\":\"grid\",\"columns\":[{\"list\":[{\"type\":\"checkbox\",\"name\":\"爱好\",\"model\":\"hobby\",\"key\":\"k4\","
            + "\"options\":{\"options\":[{\"value\":\"r\",\"label\":\"读书\"},{\"value\":\"s\",\"label\":\"运动\"}]}}]}]},"
            + "{\"type\":\"area-linkage\",\"name\":\"地区\",\"model\":\"area\",\"key\":\"k5\",\"options\":{}},"
            + "{\"type\":\"imgupload\",\"name\":\"照片\",\"model\":\"photo\",\"key\":\"k6\",\"options\":{}},"
            + "{\"type\":\"file-upload\",\"name\":\"附件\",\"model\":\"file\",\"key\":\"k7\",\"options\":{}},"
            + "{\"type\":\"select-user\",\"name\":\"经办人\",\"model\":\"user\",\"key\":\"k8\",\"options\":{}}"
            + "],\"config\":{}}";

    static String code() {
        // The leading letter means the code never starts with a digit. The hutool snowflake id
        // makes each call distinct, so repeated test runs do not clash on form codes.
        return "t" + IdUtil.getSnowflakeNextIdStr();
    }

    static DesignFormDTO form(String code) {
        DesignFormDTO dto = new DesignFormDTO();
        dto.setDesformCode(code);
        dto.setDesformName("表单" + code);
        dto.setDesformDesignJson(DESIGN);
        return dto;
    }

    private DeformTestSupport() {
    }
}
