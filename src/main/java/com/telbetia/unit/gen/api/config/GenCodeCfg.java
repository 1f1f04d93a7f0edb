/*
 * Holds the code generator settings in static fields that instance setters fill, so a setter call
 * on any instance changes what every static getter returns across the process.
 * GenerateCodeOperator reads the template path once, when the operator is built. It reads the
 * business package and output directory on each generation, so changes to those two apply to the
 * next call, while a new template path needs a new operator.
 */
package com.telbetia.unit.gen.api.config;

/**
 * 代码生成配置，静态读取，经setter填充
 */
public class GenCodeCfg {

    public static String dbName;

    public static String bussiPackage;

    public static String dbTableId;

    /**
     * Count settings are held as strings, matching how GenCodeExtProperties supplies them.
     */
    public static String pageFieldReqNum;

    public static String pageQueryNum;

    public static String fieldInRowNum;

    /**
     * 模板所在的classpath目录
     */
    public static String templatePath;

    /**
     * 生成文件的输出目录
     */
    public static String outputDir;

    public static String getDbName() {
        return dbName;
    }

    /**
     * Each setter is an instance method writing a static field, so the last call from any instance
     * wins.
     */
    public void setDbName(String dbName) {
        GenCodeCfg.dbName = dbName;
    }

    public static String getBussiPackage() {
        return bussiPackage;
    }

    public void setBussiPackage(String bussiPackage) {
        GenCodeCfg.bussiPackage = bussiPackage;
    }

    public static String getDbTableId() {
        return dbTableId;
    }

    public void setDbTableId(String dbTableId) {
        GenCodeCfg.dbTableId = dbTableId;
    }

    public static String getPageFieldReqNum() {
        return pageFieldReqNum;
    }

    public void setPageFieldReqNum(String pageFieldReqNum) {
        GenCodeCfg.pageFieldReqNum = pageFieldReqNum;
    }

    public static String getPageQueryNum() {
        return pageQueryNum;
    }

    public void setPageQueryNum(String pageQueryNum) {
        GenCodeCfg.pageQueryNum = pageQueryNum;
    }

    public static String getFieldInRowNum() {
        return fieldInRowNum;
    }

    public void setFieldInRowNum(String fieldInRowNum) {
        GenCodeCfg.fieldInRowNum = fieldInRowNum;
    }

    public static String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        GenCodeCfg.templatePath = templatePath;
    }

    public static String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        GenCodeCfg.outputDir = outputDir;
    }
}
