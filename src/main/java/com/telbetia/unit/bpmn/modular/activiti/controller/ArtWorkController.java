/*
 * Serves two GET endpoints that look up a process model by id through ActivitiOperator. One
 * returns the model's flow elements and the other the whole BpmnModel. Both are declared with
 * requiredLogin and requiredPermission set to false. Any exception during the lookup becomes an
 * error response whose message includes the requested id.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collection;

import javax.annotation.Resource;

import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;

/**
 * 工艺业务相关API
 */
@RestController
@ApiResource(name = "示例工艺业务相关API")
@Api(tags = "示例工艺业务相关API")
public class ArtWorkController {

    private static final Logger log = LoggerFactory.getLogger(ArtWorkController.class);

    @Resource
    private ActivitiOperator operator;


    /**
     * 根据流程模型id获取流程元素
     *
     * @param id 流程模型id
     */
    @ApiOperation("根据流程模型id获取流程元素【不包含子流程】")
    @GetResource(name = "根据流程模型id获取流程元素【不包含子流程】", path = "/biz/flowElement/{id}",requiredLogin = false, requiredPermission = false)
    public ResponseData getFlowElementByModelId(@PathVariable("id") String id) {
        // Declared outside the try so it can be returned afterwards; if the operator returns null,
        // the success response wraps null.
        Collection<FlowElement> ans = null;
        try {
            ans = operator.getFlowElementByModelId(id);
        } catch (Exception e) {
            // The exception itself is dropped, so its cause is neither logged nor returned; only
            // code 9500100 and the id reach the client.
            return new ErrorResponseData("9500100",
                    "根据模型id获取FlowElement出错,id:::" + id);
        }
        return new SuccessResponseData(ans);
    }

    //根据流程模型id获取流程模型
    @ApiOperation(value = "根据流程模型id获取流程模型")
    @GetResource(name = "根据流程模型id获取流程模型", path = "/biz/bpmnModel/{id}",requiredLogin = false, requiredPermission = false)
    public ResponseData getBpmnModelByModelId(@PathVariable("id") String id) {
        BpmnModel ans = null;
        try {
            // Follows the same pattern as the flow-element lookup above, but a failure is reported
            // with code 9500101.
            ans = operator.getBpmnModelByModelId(id);
        } catch (Exception e) {
            return new ErrorResponseData("9500101",
                    "根据模型id获取BpmnModel出错,id:::" + id);
        }
        return new SuccessResponseData(ans);
    }
}
