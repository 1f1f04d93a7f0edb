package com.telbetia.unit.groovy.api;

/**
 * GroovyApi接口
 *
 */
public interface GroovyApi {

    /**
     * 根据脚本的文本内容，返回一个Class对象结果
     *
     * @param groovyScript 脚本的文本内容
     * @return 编译后的Class对象
     */
    Class<?> textToClass(String groovyScript);

    /**
     * 执行脚本
     *
     * @param groovyScript 脚本内容
     * @return 脚本的执行结果
     */
    Object executeShell(String groovyScript);

    /**
     * 执行脚本中类的指定方法
     *
     * @param groovyScript        脚本内容
     * @param executeMethod       需要执行的方法名称
     * @param paramClasses        参数的class
     * @param executeMethodParams 执行参数值
     * @return 方法的执行结果
     */
    Object executeClassMethod(
            String groovyScript,
            String executeMethod,
            Class<?>[] paramClasses,
            Object[] executeMethodParams);

}
