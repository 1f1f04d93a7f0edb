package com.telbetia.unit.scanner.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.core.annotation.AliasFor;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * get请求的资源
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@RequestMapping(method = RequestMethod.GET)
public @interface GetResource {

    /**
     * 资源名称
     */
    String name() default "";

    /**
     * 请求路径
     */
    @AliasFor(annotation = RequestMapping.class, attribute = "path")
    String[] path() default {};

    /**
     * 是否需要登录
     */
    boolean requiredLogin() default true;

    /**
     * 是否需要鉴权
     */
    boolean requiredPermission() default true;
}
