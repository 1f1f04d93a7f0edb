/*
 * Exposes one read-only HTTP endpoint under /activiti/expression. It binds the query parameters
 * into an ActiviExpressionRequest and passes that object to the injected ActivitiOperator.
 * Whatever the operator returns is wrapped in a success response, and the controller keeps no
 * state beyond the logger and the operator.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviExpressionRequest;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 节点表达式controller
 * @FileName ActivitNodeController
 * @Description 节点表达式controller
*/
@RestController
@ApiResource(name = "流程模型表达式设置")
@Api(tags = "流程模型表达式设置")
@RequestMapping("/activiti/expression")
public class ActivitNodeController {

    private static final  Logger log = LoggerFactory.getLogger(ActivitNodeController.class);

    /**
     * Every endpoint in this controller depends on this injected bean, so it must be present in
     * the Spring context.
     */
    @Resource
    private ActivitiOperator operator;

    @ApiOperation(value = "根据节点Id查询表达式",notes = "根据节点Id查询表达式")
    @GetResource(name = "根据节点Id查询表达式", path = "/getExpression")
    public ResponseData getExpression(ActiviExpressionRequest activiExpressionRequest){
        // There is no try/catch here, so an exception from getExpression propagates out of the
        // handler instead of becoming an ErrorResponseData.
        return new SuccessResponseData(operator.getExpression(activiExpressionRequest));
    }

}
