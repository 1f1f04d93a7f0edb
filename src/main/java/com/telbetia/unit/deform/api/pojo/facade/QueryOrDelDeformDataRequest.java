/*
 * Identifies one form record by design code and record id, for reading or deleting it, with an
 * optional user token.
 */
package com.telbetia.unit.deform.api.pojo.facade;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

@EqualsAndHashCode(callSuper = true)
@Data
public class QueryOrDelDeformDataRequest extends BaseRequest{
    @ChineseDescription(value = "表单设计编码")
    @NotBlank(message = "表单设计编码不能为空")
     String desformCode;
    @ChineseDescription(value = "数据ID")
    @NotBlank(message = "表单设计数据主键ID不能为空")
     String dataId;

    @ChineseDescription(value = "当前用户TOKEN")
    String token;

    public @interface validateDeformCodeAndDataId { }
}
