/*
 * Transfer object for a form design: code, name, design JSON, parent id, design type and
 * mobile-view flag, plus the audit fields inherited from BaseDTO.
 */
package com.telbetia.unit.deform.api.pojo.base;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单设计
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class DesignFormDTO extends BaseDTO {

    private String id;

    private String desformCode;

    private String desformName;

    /**
     * 设计JSON
     */
    private String desformDesignJson;

    private String parentId;

    /**
     * 设计类型，见DeformConstants.DEFORM_TYPE_*
     */
    private Integer desformType;

    /**
     * 是否移动端视图，见DeformConstants.IS_MOBILE_VIEW_*
     */
    private Integer izMobileView;
}
