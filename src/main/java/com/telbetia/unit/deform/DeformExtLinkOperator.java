/*
 * Serves the pages behind a form's external links as ModelAndView objects. The add and edit pages
 * both pass through open, which treats the formId argument as the form code, looks the form up and
 * checks that URL type's link switch before any data is read. The edit page then loads the stored
 * row submitted under the given authMethodId and fills the view with its JSON. The success page
 * needs no form row: it sets the success view and attaches the form's enabled route when one
 * exists.
 */
package com.telbetia.unit.deform;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.telbetia.unit.deform.api.DeformExtLinkApi;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.api.constants.DeformConstants;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.config.DeformConfig;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormRoute;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;
import com.telbetia.unit.deform.mapper.DesignFormDataMapper;
import com.telbetia.unit.deform.mapper.DesignFormMapper;
import com.telbetia.unit.deform.mapper.DesignFormRouteMapper;
import org.springframework.web.servlet.ModelAndView;

/**
 * 表单外链：新增、编辑链接关闭时拒绝访问，提交成功页带出表单开启的路由
 */
public class DeformExtLinkOperator implements DeformExtLinkApi<ModelAndView> {

    /**
     * Supplies the domain URL that the add, edit and success views all carry; set once through the
     * constructor.
     */
    private final DeformConfig deformConfig;

    @Resource
    private DesignFormMapper designFormMapper;

    @Resource
    private DesignFormDataMapper designFormDataMapper;

    @Resource
    private DesignFormRouteMapper designFormRouteMapper;

    @Resource
    private DeformUrlAuthApi<DesignFormUrlAuth> deformUrlAuthApi;

    public DeformExtLinkOperator(DeformConfig deformConfig) {
        this.deformConfig = deformConfig;
    }

    @Override
    public ModelAndView externalAddDesformData(String formId, String token, ModelAndView view, HttpServletRequest request) {
        // open throws before any view is built if the code is unknown or the add link is switched
        // off.
        DesignForm form = open(formId, DeformUrlAuthOperator.URL_TYPE_ADD);
        // A new record: no data id and an empty JSON object, with the caller's token passed on to
        // the page.
        return DeformEngineOperator.fill(view, form, null, new JSONObject(), formId, false, deformConfig.getDomainUrl()).addObject("token", token);
    }

    /**
     * 编辑经由授权方式 authMethodId 提交的那条数据
     */
    @Override
    public ModelAndView externalEditDesformData(String formId, String authMethodId, ModelAndView view, HttpServletRequest request) {
        DesignForm form = open(formId, DeformUrlAuthOperator.URL_TYPE_EDIT);
        // Matches on the primary key of the form that open found, not on the code, plus the auth
        // method; limit 1 keeps selectOne from throwing when several rows share that auth method.
        DesignFormData data = designFormDataMapper.selectOne(Wrappers.<DesignFormData>lambdaQuery().eq(DesignFormData::getDesformId, form.getId())
                .eq(DesignFormData::getAuthMethodId, authMethodId).last("limit 1"));
        if (data == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, authMethodId);
        }
        // The stored JSON string is parsed into the view's data, and the authMethodId is returned
        // to the page alongside it.
        return DeformEngineOperator.fill(view, form, data.getId(), JSON.parseObject(data.getDesformDataJson()), formId, false, deformConfig.getDomainUrl())
                .addObject("authMethodId", authMethodId);
    }

    @Override
    public ModelAndView doSuccess(String formCode, String taskId, ModelAndView view, HttpServletRequest request) {
        // Only a route with status ROUTE_STATUS_1 is picked; closeOthers in DeformRouteOperator
        // switches off a code's other routes whenever one is enabled, and limit 1 covers any extra
        // rows.
        DesignFormRoute route = designFormRouteMapper.selectOne(Wrappers.<DesignFormRoute>lambdaQuery().eq(DesignFormRoute::getDesformCode, formCode)
                .eq(DesignFormRoute::getStatus, DeformConstants.ROUTE_STATUS_1).last("limit 1"));
        view.setViewName(DeformEngineOperator.VIEW_SUCCESS);
        // A null taskId becomes an empty string, so the template always receives a value.
        view.addObject("formCode", formCode).addObject("taskId", taskId == null ? "" : taskId).addObject("domainUrl", deformConfig.getDomainUrl());
        // Without an enabled route, the view simply has no route attribute.
        if (route != null) {
            view.addObject("route", route);
        }
        return view;
    }

    /**
     * Shared gate for the add and edit pages. Existence is checked first, so an unknown code
     * reports a lookup error rather than a disabled link.
     */
    private DesignForm open(String formCode, String urlType) {
        DesignForm form = designFormMapper.selectOne(Wrappers.<DesignForm>lambdaQuery().eq(DesignForm::getDesformCode, formCode));
        if (form == null) {
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_CODE_ERROR, formCode);
        }
        if (!deformUrlAuthApi.urlIsPassed(formCode, urlType)) {
            throw new DeformException(DeformExceptionEnum.DEFORM_ENGINE_LINK_DISABLE);
        }
        return form;
    }
}
