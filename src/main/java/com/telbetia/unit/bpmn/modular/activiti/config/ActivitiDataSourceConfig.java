/*
 * Builds the Activiti engine configuration on the application's own DataSource, so the engine
 * tables live in the application database. A DataSource transaction manager is registered only as
 * a fallback, and the engine is bound to it so engine writes use that transaction handling.
 */
package com.telbetia.unit.bpmn.modular.activiti.config;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.activiti.engine.ProcessEngineConfiguration;
import org.activiti.spring.SpringProcessEngineConfiguration;
import org.activiti.spring.boot.AbstractProcessEngineAutoConfiguration;
import org.activiti.spring.boot.ActivitiProperties;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * 配置工作流数据源
 *
 */
@Configuration
@EnableConfigurationProperties(ActivitiProperties.class)
public class ActivitiDataSourceConfig extends AbstractProcessEngineAutoConfiguration {

    /**
     * Injected application DataSource, shared by both beans below.
     */
    @Resource
    private DataSource dataSource;

    /**
     * Registered only when the context has no other PlatformTransactionManager bean.
     */
    @Bean
    @ConditionalOnMissingBean(PlatformTransactionManager.class)
    public PlatformTransactionManager transactionManager() {
        return new DataSourceTransactionManager(dataSource);
    }

    @Bean
    public SpringProcessEngineConfiguration springProcessEngineConfiguration() {
        SpringProcessEngineConfiguration configuration = new SpringProcessEngineConfiguration();
        configuration.setDataSource(dataSource);
        // The engine creates or upgrades its own tables at startup rather than failing on a
        // missing schema.
        configuration.setDatabaseSchemaUpdate(ProcessEngineConfiguration.DB_SCHEMA_UPDATE_TRUE);
        // With the job executor off, this engine does not run timer or async jobs itself.
        configuration.setJobExecutorActivate(false);
        // Called through the configuration class, tying the engine to the same DataSource
        // transaction manager.
        configuration.setTransactionManager(transactionManager());
        // Font names the engine uses for activity, label and annotation text when it draws process
        // diagrams.
        configuration.setActivityFontName("宋体");
        configuration.setLabelFontName("宋体");
        configuration.setAnnotationFontName("宋体");
        return configuration;
    }
}
