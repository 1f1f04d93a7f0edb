/*
 * Binds the spring.datasource url, username, password and driver class into a bean;
 * DeformComponentOperator also accepts one of these to reach another database.
 */
package com.telbetia.unit.db.api.pojo.druid;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 数据库连接配置，取自spring.datasource
 */
@Data
@Component
@ConfigurationProperties(prefix = "spring.datasource")
public class DruidProperties {

    private String url;

    private String username;

    private String password;

    private String driverClassName;
}
