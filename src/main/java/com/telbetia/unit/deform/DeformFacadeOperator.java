/*
 * Offers create, read, update, delete and filtered listing of form data addressed by form code,
 * with storage left to DeformDataApi. Each public method runs its work inside call, so the caller
 * always receives a ResponseData. On success it holds the result. On failure it holds a
 * ServiceException's own code and tip, or a fixed facade code for any other exception. Reads go
 * through find, which also checks that the row belongs to the requested code, and through toJson,
 * which returns the stored JSON with the row id merged in.
 */
package com.telbetia.unit.deform;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.deform.api.DeformDataApi;
import com.telbetia.unit.deform.api.DeformFacadeApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.facade.AddDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.EditDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.ListDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.QueryOrDelDeformDataRequest;
import com.telbetia.unit.deform.entity.DesignFormData;

/**
 * 按表单编码读写数据的公共接口，业务异常转为失败响应
 */
public class DeformFacadeOperator implements DeformFacadeApi {

    /**
     * All persistence goes through this API; the facade uses no mapper of its own.
     */
    @Resource
    private DeformDataApi<DesignFormData> deformDataApi;

    @Override
    public ResponseData apiGetData(QueryOrDelDeformDataRequest request) {
        // Returns the data JSON with an added id key, not the entity itself.
        return call(() -> toJson(find(request.getDesformCode(), request.getDataId())));
    }

    @Override
    public ResponseData apiAddData(AddDeformDataRequest request) {
        return call(() -> {
            // Thrown inside call, so the caller receives an error response rather than an
            // exception.
            if (request.getFormData() == null) {
                throw new DeformException(DeformExceptionEnum.DEFORM_FACADE_API_ADD_FORMDATA_NULL);
            }
            DesignFormData data = new DesignFormData();
            data.setDesformCode(request.getDesformCode());
            // Only the form code and the serialized JSON are set on the new row here.
            data.setDesformDataJson(request.getFormData().toJSONString());
            return deformDataApi.addOne(data).getResult();
        });
    }

    @Override
    public ResponseData apiEditData(EditDeformDataRequest request) {
        return call(() -> {
            if (request.getFormData() == null) {
                throw new DeformException(DeformExceptionEnum.DEFORM_FACADE_API_ADD_FORMDATA_NULL);
            }
            // find loads the existing row and compares its form code, so an id that belongs to
            // another form ends as a not-found error. Only the JSON column is then replaced.
            DesignFormData data = find(request.getDesformCode(), request.getDataId());
            data.setDesformDataJson(request.getFormData().toJSONString());
            return deformDataApi.editOne(data).getResult();
        });
    }

    @Override
    public ResponseData apiDeleteData(QueryOrDelDeformDataRequest request) {
        // The form code goes to deleteOne alongside the id; no row is loaded here first.
        return call(() -> deformDataApi.deleteOne(request.getDataId(), request.getDesformCode()).getResult());
    }

    /**
     * queryRules 为 [{field,rule,val}]，matchType 为 and/or
     */
    @Override
    public ResponseData apiGetDataList(ListDeformDataRequest request) {
        return call(() -> {
            Map<String, String[]> params = new HashMap<>();
            // Blank rules become [] and are URL-encoded before being passed as the
            // superQueryParams parameter; for example, [] is sent as %5B%5D.
            params.put("superQueryParams", new String[]{URLEncoder.encode(StrUtil.blankToDefault(request.getQueryRules(), "[]"), StandardCharsets.UTF_8)});
            params.put("superQueryMatchType", new String[]{StrUtil.blankToDefault(request.getMatchType(), "and")});
            // Only the form code and the parameter map are supplied; each returned row is then
            // turned into JSON with its id.
            List<DesignFormData> rows = deformDataApi.queryList(null, request.getDesformCode(), params, null, null).getResult();
            return rows.stream().map(this::toJson).collect(Collectors.toList());
        });
    }

    private DesignFormData find(String formCode, String dataId) {
        DesignFormData data = deformDataApi.getById(dataId);
        // A missing row and a row under another form code give the same not-found error, naming
        // the data id.
        if (data == null || !data.getDesformCode().equals(formCode)) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, dataId);
        }
        return data;
    }

    private JSONObject toJson(DesignFormData data) {
        // Blank stored JSON counts as {}. The id is written last, so it replaces any id key inside
        // the stored JSON.
        JSONObject json = JSON.parseObject(StrUtil.blankToDefault(data.getDesformDataJson(), "{}"));
        json.put("id", data.getId());
        return json;
    }

    /**
     * A ServiceException keeps its own error code and user tip. Any other exception, checked ones
     * included, maps to DEFORM_FACADE_API_ADD_ERROR with its message.
     */
    private ResponseData call(CheckedSupplier supplier) {
        try {
            return new SuccessResponseData(supplier.get());
        } catch (ServiceException e) {
            return new ErrorResponseData(e.getErrorCode(), e.getUserTip());
        } catch (Exception e) {
            return new ErrorResponseData(DeformExceptionEnum.DEFORM_FACADE_API_ADD_ERROR.getErrorCode(), e.getMessage());
        }
    }

    /**
     * Lets the lambdas throw checked exceptions, which java.util.function.Supplier does not allow.
     */
    private interface CheckedSupplier {
        Object get() throws Exception;
    }
}
