package com.telbetia.unit.deform.config;

import lombok.Data;

/**
 * 表单引擎配置（holly.desform）
 */
@Data
public class DeformConfig {

    /**
     * 检索服务地址（主机:端口）
     */
    private String esBaseUrl = "127.0.0.1:9200";

    /**
     * 检索服务中表单数据的类型名
     */
    private String esType = "design_form_data";

    /**
     * 外链等页面使用的访问域名
     */
    private String domainUrl = "";
}
