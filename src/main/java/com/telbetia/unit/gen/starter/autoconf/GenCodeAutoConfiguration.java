/*
 * Registers the Spring beans for code generation. Bound properties are copied into the config that
 * builds the GenerateCodeOperator, and that operator and the same properties are passed into an
 * AutoGenerator; an AutoGenCodeCore bean is also registered.
 */
package com.telbetia.unit.gen.starter.autoconf;

import com.telbetia.unit.gen.api.GenerateCodeApi;
import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.starter.AutoGenerator;
import com.telbetia.unit.gen.starter.autoconf.prop.GenCodeExtProperties;
import com.telbetia.unit.gen.starter.core.AutoGenCodeCore;
import com.telbetia.unit.genx.GenerateCodeOperator;

import org.springframework.beans.BeanUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 代码生成Properties配置
 */

@Configuration
public class GenCodeAutoConfiguration {

	/**
	 * Spring binds keys under the gen.code.config prefix onto the returned instance, and both
	 * beans below receive it as a parameter.
	 */
	@Bean
	@ConfigurationProperties(prefix = "gen.code.config")
	public GenCodeExtProperties genCodeExtProperties() {
		return new GenCodeExtProperties();
	}

	@Bean
	public GenerateCodeApi generateCodeApi(final GenCodeExtProperties genCodeExtProperties) {
		GenCodeCfg genCodeCfg=new GenCodeCfg();
        // Only properties whose names and types match between the two classes are copied; the rest
        // stay as the new GenCodeCfg has them.
        BeanUtils.copyProperties(genCodeExtProperties,genCodeCfg);
		return new GenerateCodeOperator(genCodeCfg);
	}

	/**
	 * 创建生成操作类
	 */
	@Bean
	public AutoGenerator autoGenerator(final GenerateCodeApi generateCodeApi,
									   final GenCodeExtProperties genCodeExtProperties) {
		// The GenerateCodeApi bean defined above is passed in, so generation through AutoGenerator
		// uses that operator.
		return AutoGenerator.builder().generateCodeApi(generateCodeApi).properties(genCodeExtProperties).build();
	}

	/**
	 * 自动生成前后台核心类
	 */
	@Bean
	public AutoGenCodeCore autoCodeGen() {
		return new AutoGenCodeCore();
	}
}
