package com.telbetia.unit.deform.api.pojo.data;

/**
 * 设计表单数据
 *
 */
public class DesignFormDataDTO {
}
