/*
 * Registers a default WrapperAop bean through Spring configuration.
 */
package com.telbetia.unit.wrapper.starter;

import com.telbetia.unit.wrapper.WrapperAop;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HollyWrapperAutoConfiguration {

    /**
     * Skipped whenever the context already holds a WrapperAop bean, letting an application supply
     * its own instance.
     */
    @Bean
    @ConditionalOnMissingBean({WrapperAop.class})
    public WrapperAop wrapperAop(){
        return new WrapperAop();
    }

}
