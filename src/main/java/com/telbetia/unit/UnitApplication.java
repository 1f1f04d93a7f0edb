/*
 * Boots the Spring application. It scans components under the base package, registers the listed
 * MyBatis mapper packages, and imports Hutool's SpringUtil so code can look up beans statically.
 */
package com.telbetia.unit;

import cn.hutool.extra.spring.SpringUtil;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * 启动类
 */
@SpringBootApplication(scanBasePackages = "com.telbetia.unit")
@MapperScan(basePackages = {"com.telbetia.unit.table.mapper", "com.telbetia.unit.seata.order.mapper",
        "com.telbetia.unit.gen.modular.mapper", "com.telbetia.unit.deform.mapper",
        "com.telbetia.unit.bpmn.activiti.mapper", "com.telbetia.unit.bpmn.designer.mapper"})
@Import(SpringUtil.class)
public class UnitApplication {

    public static void main(String[] args) {
        // Command-line arguments pass straight through to Spring.
        SpringApplication.run(UnitApplication.class, args);
    }
}
