package com.telbetia.unit.es.util;

/**
 * ES URL工具类
 */
public class EsBaseUrlUtil {

    /**
     * 获得完整的url
     * @param indexName 索引名
     * @param typeName 类型名
     * @param baseUrl 主机地址
     */
    public static StringBuilder getBaseUrl(String indexName,String typeName,String baseUrl){
        // A null typeName throws before any URL is built.
        typeName = typeName.trim().toLowerCase();
        return getBaseUrl(indexName,baseUrl).append("/").append(typeName);
    }

    /**
     * 获得完整的url
     * @param indexName 索引名
     * @param baseUrl 主机地址
     */
    public static StringBuilder getBaseUrl(String indexName,String baseUrl){
        //必须转化为小写
        indexName = indexName.trim().toLowerCase();
        return getBaseUrl(baseUrl).append("/").append(indexName);
    }

    public static StringBuilder getBaseUrl(String baseUrl){
        return new StringBuilder("http://").append(baseUrl);
    }
}
