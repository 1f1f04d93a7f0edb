/*
 * Serves the system hardware information through a GET endpoint at /getSystemInfo, wrapping the
 * holder's current result in a success response, with no processing of the data in between.
 */
package com.telbetia.unit.monitor.system.controller;

import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.monitor.system.holder.SystemHardwareInfoHolder;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

/**
 * 监控的控制器
 *
 */
@ApiResource(name = "监控的控制器")
@Api(tags = "监控的控制器")
@RestController
public class MonitorStatusController {

    /**
     * The container injects this holder, and the endpoint reads only this field, so the controller
     * keeps no state of its own between requests.
     */
    @Resource
    private SystemHardwareInfoHolder systemHardwareInfoHolder;


    /**
     * 获取系统信息
     */
    @ApiOperation(value = "获取系统信息", notes = "获取系统信息")
    @GetResource(name = "获取系统信息", path = "/getSystemInfo")
    public ResponseData getSystemInfo() {
        // This endpoint samples nothing itself; each request returns whatever the holder provides
        // at that moment.
        return new SuccessResponseData(systemHardwareInfoHolder.getSystemHardwareInfo());
    }

}
