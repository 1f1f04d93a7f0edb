/*
 * Handles code generation over HTTP. The POST endpoint copies the request into a TableInfo and
 * passes it to GenCodeService.generate. Two GET endpoints serve the generator's table picker: one
 * lists tables in the configured schema through TableDataService, the other asks DatabaseExtUtil
 * whether a named table exists. The endpoints share only the two injected services and keep no
 * state of their own between calls.
 */
package com.telbetia.unit.gen.modular.controller;

import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.modular.pojo.TableInfoRequest;
import com.telbetia.unit.gen.modular.service.GenCodeService;
import com.telbetia.unit.gen.modular.service.TableDataService;
import com.telbetia.unit.genx.util.DatabaseExtUtil;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 代码生成器相关接口
 *
 */
@RestController
@ApiResource(name = "代码生成器相关接口")
@Api(tags = "代码生成器相关接口")
public class GenCodeController {

    /**
     * Injected by name or type through javax Resource; generator depends on it.
     */
    @Resource
    private GenCodeService genCodeService;

    /**
     * Supplies the paged table listing for the tables endpoint.
     */
    @Resource
    private TableDataService tableDataService;

    /**
     * 代码生成
     */
    @ApiOperation(value = "代码生成", notes = "代码生成")
    @PostResource(name = "代码生成", path = "/gencode/generator")
    public ResponseData generator(@RequestBody TableInfoRequest tableInfoRequest) {
        List<String> res = new ArrayList<>();
        try {
            // Spring BeanUtils copies readable properties onto writable ones with the same name,
            // so TableInfo fields with no match in the request keep their defaults.
            TableInfo table = new TableInfo();
            BeanUtils.copyProperties(tableInfoRequest, table);
            //生成代码
            res = genCodeService.generate(table, "");
        } catch (Exception e) {
            // Any exception from copying or generating becomes this one fixed code and message,
            // and the exception itself is not put into the response.
            return new ErrorResponseData("holly-d-gen", "代码生成报错，请查看配置项");
        }
        //返回成功响应
        return new SuccessResponseData(res);
    }

    /**
     * 查询所有的表信息
     */
    @ApiOperation(value = "查询所有的表信息", notes = "查询所有的表信息")
    @GetResource(name = "查询所有的表信息", path = "/gencode/tables", requiredPermission = false, requiredLogin = false)
    public ResponseData tables(@RequestParam(value = "tableName", required = false) String tableName, @RequestParam(value = "tableComment", required = false) String tableComment) {

        //查询条件
        Map<String, Object> param = new HashMap<>();
        // The schema always comes from the static GenCodeCfg.dbName, so callers can only list
        // tables of that one database.
        param.put("tableSchema", GenCodeCfg.dbName);
        // Both filters are optional and go into the map as null when omitted; how a null filter is
        // treated is decided by the mapper query.
        param.put("tableName", tableName);
        param.put("tableComment", tableComment);

        //查询所有的表
        return new SuccessResponseData(tableDataService.fetchTableDataPage(param));
    }

    /**
     * 判断表是否已经存在数据库中
     */
    @ApiOperation(value = "判断表在数据库是否存在", notes = "判断表在数据库是否存在")
    @GetResource(name = "判断表在数据库是否存在", path = "/gencode/checkTable", requiredPermission = false, requiredLogin = false)
    public ResponseData checkTable(@RequestParam("tableName") String tableName) {
        // tableName is a required parameter, so Spring rejects a request without it before this
        // method runs.
        return new SuccessResponseData(DatabaseExtUtil.checkTableExist(tableName));
    }
}
