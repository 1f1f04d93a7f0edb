package com.telbetia.unit.deform.api.pojo.data.rsp;

import com.telbetia.unit.core.pojo.response.ResponseData;

/**
 * 表单设计数据表响应组件
 *
 */
public class DesignFormDataResponse extends ResponseData {
}
