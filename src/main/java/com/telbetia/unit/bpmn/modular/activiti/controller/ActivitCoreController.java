/*
 * HTTP endpoints under activiti/activitiService for the browser process editor and for model
 * lifecycle work: serving the stencil set, loading and saving editor JSON, listing, creating,
 * deleting and deploying models, returning node data in several tree shapes, streaming model
 * exports, highlight images and BPMN XML, and building a tracking URL. Nearly every handler
 * delegates to ActivitiOperator. Failures surface in one of two ways: list and tree queries return
 * ErrorResponseData, while streaming and creation endpoints rethrow as ActivitiException. The
 * streaming endpoints rely on the operator returning a map whose "in" key holds an InputStream and
 * whose "src" or "picName" key holds the download name.
 */
package com.telbetia.unit.bpmn.modular.activiti.controller;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.telbetia.unit.bpmn.activiti.ActivitiOperator;
import com.telbetia.unit.bpmn.activiti.pojo.ActiviModelListRequest;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiModelInfo;
import com.telbetia.unit.bpmn.activiti.pojo.BpmnModelTreeNode;
import com.telbetia.unit.bpmn.activiti.pojo.NewModelRequest;
import com.telbetia.unit.bpmn.api.util.NetWorkUtil;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.activiti.bpmn.converter.BpmnXMLConverter;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.engine.ActivitiException;
import org.activiti.engine.repository.Model;
import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 网页流程编辑器元素
 */
@RestController
@ApiResource(name = "网页流程编辑器元素")
@Api(tags = "网页流程编辑器元素API")
@RequestMapping("activiti/activitiService")

public class ActivitCoreController {

    private static final Logger log = LoggerFactory.getLogger(ActivitCoreController.class);

    /**
     * contextPath and port are used only by getTrackUrl; newModel instead takes the context path
     * from the live request.
     */
    @Value("${server.servlet.context-path}")
    private String contextPath;

    @Value("${server.port}")
    private String port;

    @Resource
    private ActivitiOperator operator;

    /**
     * 使用在线编辑器提供的stencilset.json
     */
    @ApiOperation(value = "BPMN 2.0标准工具", notes = "BPMN 2.0标准工具")
    @RequestMapping(value = "/editor/stencilset", method = RequestMethod.GET, produces = "application/json;charset=utf-8")
    public String getStencilset() {
        // The file is read from the classpath; a missing resource yields null, which fails inside
        // IOUtils.toString and surfaces as the ActivitiException below.
        InputStream stencilsetStream = this.getClass().getClassLoader().getResourceAsStream("static/activiti/stencilset.json");
        // The try-with-resources on the existing variable closes the stream whether reading
        // succeeds or throws.
        try (stencilsetStream) {
            return IOUtils.toString(stencilsetStream, "utf-8");
        } catch (Exception e) {
            throw new ActivitiException("Error while loading stencil set", e);
        }
    }

    @RequestMapping(value = "/model/{modelId}/json", method = RequestMethod.GET, produces = "application/json")
    public ObjectNode getEditorJson(@PathVariable String modelId) {
        // The editor JSON is returned unwrapped, not inside ResponseData, unlike the list and tree
        // endpoints.
        return operator.getEditorJson(modelId);
    }

    @RequestMapping(value = "/model/{modelId}/save", method = RequestMethod.POST)
    public void saveModel(@PathVariable String modelId, ActivitiModelInfo modelInfo) {
        // modelInfo is bound from request parameters, not a JSON body, and the method returns
        // nothing.
        operator.saveModel(modelId, modelInfo);
    }

    @ApiOperation("流程模型列表")
    @GetResource(name = "流程模型列表", path = "/modelListData")
    public ResponseData modelListData(ActiviModelListRequest modelListRequest) {
        // Any exception from the query is replaced by a fixed error response with code
        // "holly-d-bpmn" and is neither logged nor returned.
        PageResult<Model> models = null;
        try {
            models = operator.modelListData(modelListRequest);
        } catch (Exception e) {
            return new ErrorResponseData("holly-d-bpmn", "查询流程模型列表错误");
        }
        return new SuccessResponseData(models);
    }

    @ApiOperation("流程模型创建")
    @RequestMapping(name = "流程模型创建", path = "/create", method = RequestMethod.GET)
    public void newModel(NewModelRequest newModelRequest, HttpServletRequest request, HttpServletResponse response) {
        try {
            Model model = operator.newModel(newModelRequest);
            // On success the browser is redirected to modeler.html with the new model id; a
            // failure in either creation or redirect becomes an ActivitiException.
            response.sendRedirect(request.getContextPath() + "/activiti/modeler.html?modelId=" + model.getId());

        } catch (Exception e) {
            throw new ActivitiException("流程模型创建失败", e);
        }

    }

    @ApiOperation("流程模型删除")
    @GetResource(name = "流程模型删除", path = "/delete/{id}")
    public ResponseData delete(@PathVariable("id") String id) {
        return new SuccessResponseData(operator.deleteMode(id));
    }

    @ApiOperation("流程模型部署")
    @GetResource(name = "流程模型部署", path = "/deployment/deploy")
    public ResponseData deploy(@RequestParam("id") String id, @RequestParam("routeName") String routeName,
                               @RequestParam("businessTable") String businessTable, @RequestParam("categoryId") String categoryId,
                               @RequestParam("type") Integer type) {
        // deploy2 already returns a ResponseData, so it is passed through, and all five parameters
        // are required because @RequestParam defaults to required.
        return operator.deploy2(id, routeName, businessTable, categoryId, type);
    }

    @ApiOperation("根据流程模型id获取流程节点信息")
    @GetResource(name = "根据流程模型id获取流程节点信息", path = "/bpmnmodel/{id}", requiredLogin = false, requiredPermission = false)
    public ResponseData bpmnModelById(@PathVariable("id") String id) {
        // This endpoint and the two tree endpoints after it are declared with requiredLogin and
        // requiredPermission false, and on any exception they return code 95007 with the id
        // appended to the message.
        List<Map<String, Object>> ans = null;
        try {
            ans = operator.fetchBpmnModelById(id);
        } catch (Exception e) {
            return new ErrorResponseData("95007", "根据模型id获取BPMN MODEL出错,id:::" + id);

        }
        return new SuccessResponseData(ans);
    }

    @ApiOperation("根据流程模型id获取流程节点树信息[Ztree]")
    @GetResource(name = "根据流程模型id获取流程节点树信息[Ztree]", path = "/bpmnToZtree/{id}", requiredLogin = false, requiredPermission = false)
    public ResponseData getflowsToZtree(@PathVariable("id") String id) {
        List<Map<String, String>> ans = null;
        try {
            // The ztree shape is a flat list of string-to-string maps.
            ans = operator.getflowsToZtree(id);
        } catch (Exception e) {
            return new ErrorResponseData("95007", "根据模型id获取BPMN MODEL出错,id:::" + id);
        }
        return new SuccessResponseData(ans);
    }

    @ApiOperation("根据流程模型id获取流程节点树信息[VUE&REACT]")
    @GetResource(name = "根据流程模型id获取流程节点树信息[VUE&REACT]", path = "/bpmnToVueOrReactTree/{id}", requiredLogin = false, requiredPermission = false)
    public ResponseData getflowsToVueOrReactTree(@PathVariable("id") String id) {
        List<BpmnModelTreeNode> ans = null;
        try {
            // The VUE/React shape is a list of BpmnModelTreeNode objects.
            ans = operator.getflowsToVueOrReact(id);
        } catch (Exception e) {
            return new ErrorResponseData("95007", "根据模型id获取BPMN MODEL出错,id:::" + id);
        }
        return new SuccessResponseData(ans);
    }

    @ApiOperation("流程模型导出")
    @GetResource(name = "流程模型导出", path = "/export")
    public void export(@RequestParam String id, HttpServletResponse response) {
        Map<String, Object> map = operator.export(id);
        // String.valueOf turns a missing "src" entry into the text "null" rather than throwing.
        String srcName = String.valueOf(map.get("src"));
        InputStream inputStream = (InputStream) map.get("in");


        // The try-with-resources closes the operator's stream after copying.
        try (inputStream) {
            response.setContentType("application/octet-stream;charset=UTF-8");
            // The name is URL-encoded as UTF-8 so non-ASCII names fit the header; spaces become
            // '+'.
            response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(srcName, "UTF-8"));
            byte[] b = new byte[1024];
            int len = -1;
            // The copy runs in 1024-byte chunks, writing only len bytes each time; a 2500-byte
            // file goes out as 1024, 1024 and then 452 bytes before read returns -1.
            while ((len = inputStream.read(b, 0, 1024)) != -1) {
                response.getOutputStream().write(b, 0, len);
            }
            // flushBuffer commits the headers and any buffered body to the client.
            response.flushBuffer();
        } catch (IOException e) {
            throw new ActivitiException("流程模型导出失败", e);
        }
    }

    @ApiOperation("高亮实时流程图")
    @GetResource(name = "高亮实时流程图", path = "/getHighlightImg/{id}")
    public void getHighlightImg(@PathVariable String id, HttpServletResponse response) throws Exception {

        // This map follows the same contract as export, but the name is under "picName".
        Map<String, Object> map = operator.highLight(id);
        InputStream inputStream = (InputStream) map.get("in");
        String picName = String.valueOf(map.get("picName"));

        try (inputStream) {
            response.setContentType("application/octet-stream;charset=UTF-8");
            response.setHeader("Content-Disposition", "attachment; filename=" + URLEncoder.encode(picName, "UTF-8"));
            byte[] b = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(b, 0, 1024)) != -1) {
                response.getOutputStream().write(b, 0, len);
            }
            response.flushBuffer();
        } catch (IOException e) {
            // The rethrown checked Exception is declared by the method signature and carries only
            // the message.
            throw new Exception("读取流程图片失败");
        }

    }


    @ApiOperation("查看XML")
    @GetResource(name = "查看XML", path = "/getBpmnXml")
    public void getBpmnXml(HttpServletResponse response, @RequestParam("deploymentId") String deploymentId) {
        try {
            // 根据deploymentId获取BpmnModel
            BpmnModel bpmnModel = operator.exportBpmnXml(deploymentId);
            BpmnXMLConverter xmlConverter = new BpmnXMLConverter();
            // The deployed model is serialized to BPMN XML bytes held in memory.
            byte[] bpmnBytes = xmlConverter.convertToXML(bpmnModel);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(bpmnBytes);
            // For a ByteArrayInputStream, available() is the full remaining length, so the first
            // read fills the buffer with the whole XML and the next read returns -1.
            int count = inputStream.available();
            byte[] bytes = new byte[count];
            // The XML is sent as text/xml with no Content-Disposition header, unlike
            // exportBpmnXml, which sends it as an attachment.
            response.setContentType("text/xml; charset=UTF-8");
            OutputStream outputStream = response.getOutputStream();
            while (inputStream.read(bytes) != -1) {
                outputStream.write(bytes);
            }
            inputStream.close();
        } catch (Exception e) {
            throw new ActivitiException("查看XML报错", e);
        }
    }

    @ApiOperation("导出BPMNXML")
    @GetResource(name = "导出BPMNXML", path = "/exportBpmnXml")
    public void exportBpmnXml(HttpServletResponse response, @RequestParam("deploymentId") String deploymentId) {


        // This content type is replaced by application/xml once the model has been converted.
        response.setContentType("text/html; charset=UTF-8");
        try {
            // 根据deploymentId获取BpmnModel
            BpmnModel bpmnModel = operator.exportBpmnXml(deploymentId);
            BpmnXMLConverter xmlConverter = new BpmnXMLConverter();
            byte[] bpmnBytes = xmlConverter.convertToXML(bpmnModel);
            ByteArrayInputStream in = new ByteArrayInputStream(bpmnBytes);
            // The download name is the main process id plus ".bpmn20.xml"; for example, process id
            // "leave" gives "leave.bpmn20.xml". Unlike export, the name is not URL-encoded.
            String filename = bpmnModel.getMainProcess().getId() + ".bpmn20.xml";
            response.setContentType("application/xml");
            response.setHeader("Content-Disposition", "attachment; filename=" + filename);

            // IOUtils.copy streams all of the XML bytes to the response in one call.
            IOUtils.copy(in, response.getOutputStream());
            response.flushBuffer();
        } catch (Exception e) {
            throw new ActivitiException("导出失败：modelId=" + deploymentId, e);
        }
    }


    @ApiOperation("流程跟踪URL")
    @GetResource(name = "流程跟踪URL", path = "/getTrackUrl/{id}")
    public ResponseData getTrackUrl(@PathVariable String id) {
        // The server's local IPv4 address, the configured port and context path, and the id are
        // combined by the operator into the tracking URL.
        String ip = NetWorkUtil.getInet4Address();
        return new SuccessResponseData(operator.fetchTrackUrl(ip, port, contextPath, id));
    }

}
