/*
 * Carries a form design code and JSON form data for adding a form record, with Lombok-generated
 * accessors and equality that includes BaseRequest fields.
 */
package com.telbetia.unit.deform.api.pojo.facade;

import com.alibaba.fastjson.JSONObject;
import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

@EqualsAndHashCode(callSuper = true)
@Data
public class AddDeformDataRequest extends BaseRequest{
    /**
     * Validation rejects null, empty or whitespace-only codes.
     */
    @ChineseDescription(value = "表单设计编码")
    @NotBlank(message = "表单设计编码不能为空")
     String desformCode;

    @ChineseDescription(value = "表单数据JSON")
     JSONObject formData;

    public @interface validateDeformCodeAndFormData { }

}
