/*
 * Builds Spring MVC views for the form engine: the form list, the designer, and the fill, edit,
 * view and detail pages for form records and for online-table rows. Record pages go through
 * queryFormViewByCode or onlineView, which load the form and its data as JSON and pass them to
 * fill. fill sets the form view name and turns design widgets into label, model and value entries.
 * Detail pages also get the node auths and button keys from DeformAuthApi for a task.
 * customUrlTest sends an HTTP call described in a JSON body and reports its status and body.
 */
package com.telbetia.unit.deform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.Method;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.telbetia.unit.core.pojo.response.ErrorResponseData;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.deform.api.DeformAuthApi;
import com.telbetia.unit.deform.api.DeformEngineApi;
import com.telbetia.unit.deform.api.constants.DeformConstants;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.data.DesignFormDataDTO;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;
import com.telbetia.unit.deform.config.DeformConfig;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormAuth;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormOnline;
import com.telbetia.unit.deform.entity.DesignFormTemplet;
import com.telbetia.unit.deform.mapper.DesignFormDataMapper;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.mapper.DesignFormOnlineMapper;
import com.telbetia.unit.deform.mapper.DesignFormTempletMapper;
import com.telbetia.unit.deform.util.DeformSupport;
import com.telbetia.unit.deform.util.OnlineTableSupport;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.servlet.ModelAndView;

/**
 * 表单引擎页面：设计器、表单填写、查看、详情
 */
public class DeformEngineOperator implements DeformEngineApi<ModelAndView, DesignFormDataDTO> {

    /**
     * View names that the handlers below set on the returned ModelAndView.
     */
    static final String VIEW_INDEX = "deform/index";

    static final String VIEW_DESIGN = "deform/design";

    static final String VIEW_FORM = "deform/form";

    static final String VIEW_SUCCESS = "deform/success";

    /**
     * Supplies domainUrl to the index and form pages.
     */
    private final DeformConfig deformConfig;

    @Resource
    private DesignFormMapper designFormMapper;

    @Resource
    private DesignFormDataMapper designFormDataMapper;

    @Resource
    private DesignFormOnlineMapper designFormOnlineMapper;

    @Resource
    private DesignFormTempletMapper designFormTempletMapper;

    @Resource
    private DeformAuthApi<DesignFormAuth> deformAuthApi;

    @Resource
    private JdbcTemplate jdbcTemplate;

    public DeformEngineOperator(DeformConfig deformConfig) {
        this.deformConfig = deformConfig;
    }

    @Override
    public ModelAndView queryFormViewData(DesignFormDataDTO designFormDataInfoVO, String result, String formId, ModelAndView modelAndView) {
        // The code takes precedence over the id; the data JSON comes from the DTO itself, not from
        // the database.
        DesignForm form = StrUtil.isNotBlank(designFormDataInfoVO.getDesformCode()) ? requireForm(designFormDataInfoVO.getDesformCode())
                : designFormMapper.selectById(designFormDataInfoVO.getDesformId());
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_NO_EXIST_ERROR);
        }
        // Always rendered read-only, with result added on top of what fill sets.
        fill(modelAndView, form, designFormDataInfoVO.getId(), json(designFormDataInfoVO.getDesformDataJson()), formId, true);
        return modelAndView.addObject("result", result);
    }

    @Override
    public ModelAndView queryFormViewById(String id, String formKey, String formId, ModelAndView modelAndView) {
        // Swaps the argument order: id names the record and formKey names the form, and the page
        // is rendered read-only.
        return queryFormViewByCode(formKey, id, formId, true, modelAndView);
    }

    @Override
    public ModelAndView queryFormViewByCode(String formKey, String id, String formId, ModelAndView modelAndView) {
        return queryFormViewByCode(formKey, id, formId, false, modelAndView);
    }

    /**
     * 表单有移动端视图的子表单时用它，否则用表单本身
     */
    @Override
    public ModelAndView queryFormAutoViewByCode(String formKey, String id, String formId, ModelAndView modelAndView) {
        DesignForm form = requireForm(formKey);
        // Picks one child form flagged as a mobile view; the data is still loaded and checked
        // against the parent form, and only the layout comes from the child.
        DesignForm mobile = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getParentId, form.getId())
                .eq(DesignForm::getIzMobileView, DeformConstants.IS_MOBILE_VIEW_Y).last("limit 1"));
        return fill(modelAndView, mobile == null ? form : mobile, id, data(form, id), formId, false);
    }

    @Override
    public ModelAndView queryFormViewByCode(String formKey, String id, String formId, boolean onlyView, ModelAndView modelAndView) {
        // A blank id opens an empty form, and a record that belongs to another form fails as not
        // found.
        DesignForm form = requireForm(formKey);
        return fill(modelAndView, form, id, data(form, id), formId, onlyView);
    }

    @Override
    public ModelAndView doIndex(ModelAndView view, HttpServletRequest request) {
        view.setViewName(VIEW_INDEX);
        // Lists every form, ordered by code.
        view.addObject("forms", designFormMapper.selectList(Wrappers.<DesignForm>lambdaQuery().orderByAsc(DesignForm::getDesformCode)));
        return view.addObject("domainUrl", deformConfig.getDomainUrl());
    }

    /**
     * 设计器：isTemplet 为真时 id 是模板，否则是表单
     */
    @Override
    public ModelAndView desgForm(String id, Boolean isTemplet, ModelAndView view, HttpServletRequest httpServletRequest) {
        String name;
        String json;
        // Boolean.TRUE.equals treats a null isTemplet as false, so the id is then read as a form
        // id.
        if (Boolean.TRUE.equals(isTemplet)) {
            DesignFormTemplet templet = designFormTempletMapper.selectById(id);
            if (templet == null) {
                throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, id);
            }
            name = templet.getTempletName();
            json = templet.getTempletJson();
        } else {
            DesignForm form = designFormMapper.selectById(id);
            if (form == null) {
                throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, id);
            }
            name = form.getDesformName();
            json = form.getDesformDesignJson();
        }
        view.setViewName(VIEW_DESIGN);
        // Blank design JSON is sent as {}, so the designer always receives an object.
        return view.addObject("id", id).addObject("templet", Boolean.TRUE.equals(isTemplet)).addObject("name", name)
                .addObject("designJson", StrUtil.blankToDefault(json, "{}"));
    }

    /**
     * formCode 为表单编码，dataId 为数据ID，mode 为 view 时只读，ifmap 原样交给页面
     */
    @Override
    public ModelAndView doFormView(ModelAndView view, String formCode, String dataId, String mode, String ifmap, HttpServletRequest httpServletRequest) {
        // Only mode view, in any letter case, makes the page read-only; formId is passed as null,
        // so the page gets an empty formId.
        return queryFormViewByCode(formCode, dataId, null, "view".equalsIgnoreCase(mode), view).addObject("ifmap", ifmap);
    }

    @Override
    public ModelAndView formView(String formId, String id, ModelAndView view, HttpServletRequest request) {
        // formId serves both as the form code and as the formId handed to the page.
        return queryFormViewByCode(formId, id, formId, true, view);
    }

    @Override
    public ModelAndView addDesformData(String formId, ModelAndView view, HttpServletRequest request) {
        // A null id makes data return an empty JSON, which gives a blank add form.
        return queryFormViewByCode(formId, null, formId, false, view);
    }

    @Override
    public ModelAndView formEditByCode(String formId, String id, ModelAndView view, HttpServletRequest request) {
        // Editing requires a record id, unlike the add page, which opens without one.
        if (StrUtil.isBlank(id)) {
            throw new DeformException(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR);
        }
        return queryFormViewByCode(formId, id, formId, false, view);
    }

    @Override
    public ModelAndView formEditByCodeByOnline(String formId, String id, ModelAndView view, HttpServletRequest request) {
        return onlineView(formId, id, view, false);
    }

    /**
     * 详情：数据ID取请求参数 id，附该节点的字段与按钮权限
     */
    @Override
    public ModelAndView formDetail(String code, String taskId, ModelAndView view, HttpServletRequest request) {
        // Renders the read-only page first, then adds the task's auths to the same view.
        queryFormViewByCode(code, request.getParameter("id"), code, true, view);
        return withAuth(view, code, taskId);
    }

    @Override
    public ModelAndView formDetailByOnline(String taskId, String code, ModelAndView view, HttpServletRequest request) {
        return withAuth(onlineView(code, request.getParameter("id"), view, true), code, taskId);
    }

    private ModelAndView withAuth(ModelAndView view, String code, String taskId) {
        // buttons holds only the keys of the button auth map.
        return view.addObject("taskId", taskId).addObject("auths", deformAuthApi.queryByTaskId(taskId, code))
                .addObject("buttons", deformAuthApi.fetchButtonsAuth(code, taskId).keySet());
    }

    /**
     * 调用 body 中的 url（method 缺省 GET，params 为参数），返回状态码与响应正文
     */
    @Override
    public ResponseData customUrlTest(JSONObject body, HttpServletRequest request) {
        // A null body or a blank url returns an error response instead of throwing.
        String url = body == null ? null : body.getString("url");
        if (StrUtil.isBlank(url)) {
            return new ErrorResponseData(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR.getErrorCode(), DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR.getUserTip());
        }
        // The method name is upper-cased and looked up in Hutool's Method enum; an unknown name
        // throws out of the method, because this line sits outside the try. The timeout is 5000
        // ms.
        HttpRequest call = HttpRequest.of(url).method(Method.valueOf(StrUtil.blankToDefault(body.getString("method"), "GET").toUpperCase())).timeout(5000);
        if (body.getJSONObject("params") != null) {
            // params are sent as form fields.
            call.form(body.getJSONObject("params"));
        }
        // The response is closed by try-with-resources. A status outside 2xx becomes an error
        // whose code is the status, e.g. 404 with the response body. Any exception during the call
        // becomes the parameter error with the exception message.
        try (HttpResponse response = call.execute()) {
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("status", response.getStatus());
            result.put("body", response.body());
            return response.isOk() ? new SuccessResponseData(result) : new ErrorResponseData(String.valueOf(response.getStatus()), response.body());
        } catch (Exception e) {
            return new ErrorResponseData(DeformExceptionEnum.DEFORM_DEL_PARAM_ERROR.getErrorCode(), e.getMessage());
        }
    }

    private ModelAndView onlineView(String formCode, String id, ModelAndView view, boolean onlyView) {
        DesignFormOnline online = designFormOnlineMapper.selectOne(Wrappers.<DesignFormOnline>lambdaQuery().eq(DesignFormOnline::getFormCode, formCode));
        if (online == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        // new JSONObject(true) keeps the column order of the row for the page.
        JSONObject row = new JSONObject(true);
        // A blank id gives an empty row for a new entry; otherwise the row is read by primary key,
        // and a missing row fails.
        if (StrUtil.isNotBlank(id)) {
            OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
            List<Map<String, Object>> rows = jdbcTemplate.queryForList("select * from " + db.table(online.getTableName()) + " where "
                    + OnlineTableSupport.quote(db.primaryKey(online.getTableName())) + " = ?", id);
            if (rows.isEmpty()) {
                throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, id);
            }
            row.putAll(rows.get(0));
        }
        // With no form design of the same code, fill gets a bare form that has only the code and
        // the online form name and no design JSON.
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, formCode));
        if (form == null) {
            form = new DesignForm();
            form.setDesformCode(formCode);
            form.setDesformName(online.getFormName());
        }
        return fill(view, form, id, row, formCode, onlyView).addObject("tableName", online.getTableName());
    }

    private JSONObject data(DesignForm form, String id) {
        if (StrUtil.isBlank(id)) {
            return new JSONObject();
        }
        DesignFormData data = designFormDataMapper.selectById(id);
        // The record must belong to the form, so an id from another form is reported as not found.
        if (data == null || !form.getId().equals(data.getDesformId())) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, id);
        }
        return json(data.getDesformDataJson());
    }

    /**
     * 填写页：字段为设计中带 model 的控件（无设计时取数据的键），值为数据的文本
     */
    private ModelAndView fill(ModelAndView view, DesignForm form, String dataId, JSONObject data, String formId, boolean onlyView) {
        return fill(view, form, dataId, data, formId, onlyView, deformConfig.getDomainUrl());
    }

    /**
     * Static, so it needs no instance; domainUrl is passed in by the caller.
     */
    static ModelAndView fill(ModelAndView view, DesignForm form, String dataId, JSONObject data, String formId, boolean onlyView, String domainUrl) {
        List<Map<String, String>> fields = new ArrayList<>();
        List<DesformWidget> widgets = DeformSupport.widgets(form.getDesformDesignJson());
        // Without design widgets, every data key becomes a field labelled by the key itself, e.g.
        // {"a":1} gives label a, model a, value 1.
        if (widgets.isEmpty()) {
            data.keySet().forEach(key -> fields.add(field(key, key, data.get(key))));
        }
        // For each widget, its name is the label, falling back to the model when blank, and the
        // value is the data entry under the model; data keys with no widget are not listed as
        // fields.
        widgets.forEach(w -> fields.add(field(StrUtil.blankToDefault(w.getName(), w.getModel()), w.getModel(), data.get(w.getModel()))));
        view.setViewName(VIEW_FORM);
        // The form bean goes to the page as a map, and the full data JSON is also passed as text
        // next to the fields.
        return view.addObject("designForm", BeanUtil.beanToMap(form)).addObject("fields", fields).addObject("dataId", StrUtil.nullToEmpty(dataId))
                .addObject("formId", StrUtil.nullToEmpty(formId)).addObject("onlyView", onlyView).addObject("formData", data.toJSONString())
                .addObject("domainUrl", domainUrl);
    }

    private static Map<String, String> field(String label, String model, Object value) {
        Map<String, String> field = new LinkedHashMap<>();
        field.put("label", label);
        field.put("model", model);
        // Null values become empty strings, so the page never receives null.
        field.put("value", value == null ? "" : value.toString());
        return field;
    }

    private static JSONObject json(String text) {
        // Blank text yields an empty object instead of being parsed.
        return StrUtil.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
    }

    private DesignForm requireForm(String formCode) {
        // A missing code becomes the code-not-found error.
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, formCode));
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        return form;
    }
}
