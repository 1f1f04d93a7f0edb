/*
 * Carries the form design code, replacement JSON form data and the record id for editing an
 * existing form record; Lombok supplies accessors and equality including BaseRequest fields.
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
public class EditDeformDataRequest extends BaseRequest{
    @ChineseDescription(value = "表单设计编码")
    @NotBlank(message = "表单设计编码不能为空")
     String desformCode;
    /**
     * Has no constraint, so a null formData passes validation.
     */
    @ChineseDescription(value = "表单数据JSON")
     JSONObject formData;
    @ChineseDescription(value = "数据ID")
    @NotBlank(message = "表单设计数据主键ID不能为空")
     String dataId;

    public @interface validateDeformCodeAndFormDataAndDataId { }
}
