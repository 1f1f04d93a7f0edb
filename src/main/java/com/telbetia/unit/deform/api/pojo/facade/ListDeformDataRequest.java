/*
 * Carries the form design code plus optional match type and query rules text for listing form
 * records.
 */
package com.telbetia.unit.deform.api.pojo.facade;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

@EqualsAndHashCode(callSuper = true)
@Data
public class ListDeformDataRequest extends BaseRequest{

    @ChineseDescription(value = "表单设计编码")
    @NotBlank(message = "表单设计编码不能为空")
     String desformCode;

    /**
     * Like queryRules, stays null unless set; the described defaults are not applied in this
     * class.
     */
    @ChineseDescription(value = "条件匹配 默认值是and")
     String matchType;

    @ChineseDescription(value = "查询规则 默认值是[]")
     String queryRules;

}
