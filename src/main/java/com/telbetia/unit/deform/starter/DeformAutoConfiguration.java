/*
 * Registers default implementations of the form engine's API interfaces as Spring beans, each
 * guarded by a missing-bean condition so an application can supply its own bean of that interface
 * instead. Settings under the holly.desform prefix are bound into one DeformConfig bean. The
 * engine and external-link operators receive that bean through calls to its factory method, while
 * the other operators take no constructor arguments.
 */
package com.telbetia.unit.deform.starter;

import com.telbetia.unit.deform.DeformAuthOperator;
import com.telbetia.unit.deform.DeformBaseInfoOperator;
import com.telbetia.unit.deform.DeformComponentOperator;
import com.telbetia.unit.deform.DeformDataOperator;
import com.telbetia.unit.deform.DeformEngineOperator;
import com.telbetia.unit.deform.DeformExtLinkOperator;
import com.telbetia.unit.deform.DeformFacadeOperator;
import com.telbetia.unit.deform.DeformRouteOperator;
import com.telbetia.unit.deform.DeformTempletOperator;
import com.telbetia.unit.deform.DeformUrlAuthOperator;
import com.telbetia.unit.deform.DesignFormOnlineOperator;
import com.telbetia.unit.deform.api.DeformAuthApi;
import com.telbetia.unit.deform.api.DeformBaseInfoApi;
import com.telbetia.unit.deform.api.DeformComponentApi;
import com.telbetia.unit.deform.api.DeformDataApi;
import com.telbetia.unit.deform.api.DeformEngineApi;
import com.telbetia.unit.deform.api.DeformExtLinkApi;
import com.telbetia.unit.deform.api.DeformFacadeApi;
import com.telbetia.unit.deform.api.DeformOnlineApi;
import com.telbetia.unit.deform.api.DeformRouterApi;
import com.telbetia.unit.deform.api.DeformTempletApi;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.config.DeformConfig;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @Description: 表单引擎自动装配
 */
@Configuration
public class DeformAutoConfiguration {

    /**
     * 基础表信息组件
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformBaseInfoApi.class)
    public DeformBaseInfoApi deformBaseInfoApi() {
        // The condition is checked by type, so any other bean implementing DeformBaseInfoApi stops
        // this default from being created.
        return new DeformBaseInfoOperator();
    }

    /**
     * 表格数据组件
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformDataApi.class)
    public DeformDataApi deformDataApi() {
        // Same override rule: a user-defined DeformDataApi bean replaces this default.
        return new DeformDataOperator();
    }

    /**
     * 权限相关组件
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformAuthApi.class)
    public DeformAuthApi deformAuthApi() {
        return new DeformAuthOperator();
    }

    /**
     * 包装公共接口
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformFacadeApi.class)
    public DeformFacadeApi deformFacadeApi() {
        // Created with no arguments, like most operators here; only the engine and external-link
        // operators get the config bean.
        return new DeformFacadeOperator();
    }

    /**
     * 表单模版类相关接口
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformTempletApi.class)
    public DeformTempletApi deformTempletApi() {
        return new DeformTempletOperator();
    }

    /**
     * 表单链接权限相关接口
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformUrlAuthApi.class)
    public DeformUrlAuthApi deformUrlAuthApi() {
        return new DeformUrlAuthOperator();
    }

    /**
     * 表单路由相关接口
     */
    @Bean
    @ConditionalOnMissingBean(DeformRouterApi.class)
    public DeformRouterApi deformRouterApi() {
        // The bean type is DeformRouterApi, so an override must implement that interface.
        return new DeformRouteOperator();
    }

    /**
     * 表单引擎配置属性
     */
    @Bean
    @ConfigurationProperties(prefix = "holly.desform")
    public DeformConfig deformConfig() {
        // Spring binds the holly.desform properties onto the instance after this method returns
        // it. Its fields are therefore filled from configuration, not by the constructor.
        return new DeformConfig();
    }

    /**
     * 表单引擎相关api
     *
     * @return the deform engine service
     */
    @Bean
    @ConditionalOnMissingBean(DeformEngineApi.class)
    public DeformEngineApi deformEngineApi() {
        // Because the class is a proxied @Configuration, this.deformConfig() returns the
        // container's single bound DeformConfig rather than a fresh, unbound object. If
        // bean-method proxying were switched off, each call would construct a new DeformConfig
        // with no properties applied.
        return new DeformEngineOperator(this.deformConfig());
    }

    /**
     *外链操作组件
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformExtLinkApi.class)
    public DeformExtLinkApi deformExtLinkApi() {
        // This operator receives the same DeformConfig instance as the engine operator, so both
        // read identical settings.
        return new DeformExtLinkOperator(this.deformConfig());
    }

    /**
     * 表单公共组件Api
     *
     */
    @Bean
    @ConditionalOnMissingBean(DeformComponentApi.class)
    public DeformComponentApi deformComponentApi() {
        return new DeformComponentOperator();
    }

    /**
     * 在线表单组件api
     */
    @Bean
    @ConditionalOnMissingBean(DeformOnlineApi.class)
    public DeformOnlineApi deformOnlineApi() {
        // This default is skipped whenever another DeformOnlineApi bean is defined.
        return new DesignFormOnlineOperator();
    }

}
