/*
 * Runtime-retained annotation, allowed on fields only, carrying a description text that is empty
 * by default and can be read through reflection.
 */
package com.telbetia.unit.scanner.api.annotation.field;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段的中文描述
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ChineseDescription {

    String value() default "";
}
