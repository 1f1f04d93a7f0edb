package com.telbetia.unit.security.database.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 被注解类的被注解字段,自动转为加密字段,数据库本身也是保留的密文
 * 查询数据时,对注解的字段进行解密操作
 * 使用前提了不能使用数据库的字段比较和排序功能
 *
 */
@Documented
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface EncryptField {
}
