package com.telbetia.unit.gen.api;

import com.telbetia.unit.gen.api.pojo.TableInfo;

import java.util.List;

/**
 * 代码生成器接口
 */
public interface GenerateCodeApi {

    /**
     * 按全部模板生成表的代码，返回生成的文件路径
     */
    List<String> autoGen(TableInfo tableInfo, String customerPath) throws Exception;

    /**
     * 按一个模板生成一个文件，返回生成的文件路径
     */
    String autoGen(TableInfo tableInfo, String path, String template, String customerPath) throws Exception;
}
