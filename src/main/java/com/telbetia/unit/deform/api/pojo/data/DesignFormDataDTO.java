/*
 * Plain data holder of string fields; Lombok's @Data generates its getters, setters, equals,
 * hashCode and toString.
 */
package com.telbetia.unit.deform.api.pojo.data;

import lombok.Data;

/**
 * 设计表单数据
 *
 */
@Data
public class DesignFormDataDTO {

    private String id;

    private String desformId;

    private String desformCode;

    private String desformName;

    /**
     * 表单数据JSON
     */
    private String desformDataJson;
}
