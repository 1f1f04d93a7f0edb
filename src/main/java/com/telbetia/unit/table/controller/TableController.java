/*
 * Serves a GET endpoint that packs two request values into a map, asks the service for the
 * matching column records and wraps them in a success response. The controller keeps no state of
 * its own, so each request is a single pass through the injected service.
 */
package com.telbetia.unit.table.controller;

import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.table.service.TableColumnsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiParam;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
//资源名称
@ApiResource(name = "表格相关api")
@Api(tags = "表格相关api")
public class TableController {
    private static final Logger log = LoggerFactory.getLogger(TableController.class);

    /**
     * The service is injected by type, and startup fails if no bean implements it.
     */
    @Autowired
    private TableColumnsService tableColumnsService;

    //资源名称、请求路径以及是否需要权限，如果无需权限，则任何人都可以访问此API
    @GetResource(name = "示例方法", path = "/table/getTableColumns", requiredPermission = false, requiredLogin = false)
    public ResponseData getTableColumns(@ApiParam(value = "模块") String action, @ApiParam(value = "所属页") String tableOrView) {
    	// Both values go in unchanged, so a null or empty one reaches the query as it is.
    	Map<String, Object> map = new HashMap<String, Object>();
    	map.put("action", action);
    	map.put("tableOrView", tableOrView);
    	// These keys are the parameter names the mapper query reads, so renaming one here must
    	// match there.
        // An empty list is still wrapped as a success response.
        return new SuccessResponseData(tableColumnsService.getColumns(map));
    }

}
