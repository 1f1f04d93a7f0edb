/*
 * Holds a form template's JSON content, name, code and id, with Lombok generating accessors,
 * equals and hashCode.
 */
package com.telbetia.unit.deform.api.pojo.templet;

import com.telbetia.unit.deform.api.pojo.base.BaseDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Because callSuper is false, equality compares only these four fields, ignoring inherited BaseDTO
 * state.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DesignFormTempletDTO extends BaseDTO {
    /**
     * 模板
     */
    private Object templetJson;
    /**
     * 模板名称
     */
    private String templetName;
    /**
     * 模板编码
     */
    private String templetCode;
    /**
     * id
     */
    private String id;
}
