package com.telbetia.unit.deform.api.pojo.templet;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 表单-模板模块
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DesignFormTempletRequest extends BaseRequest {
    /**
     * 修改者
     */
    @NotNull(message = "updateUser不能为空")
    @ChineseDescription("修改人")
    private String updateUser;
    /**
     * 创建者
     */
    @NotNull(message = "createUser不能为空")
    @ChineseDescription("创建人")
    private String createUser;
    /**
     * 模板
     */
    @NotNull(message = "templetJson不能为空")
    @ChineseDescription("模板JSON")
    private Object templetJson;
    /**
     * 模板名称
     */
    @NotNull(message = "templetName不能为空")
    @ChineseDescription("模板名称")
    private String templetName;
    /**
     * 模板编码
     */
    @NotNull(message = "templetCode不能为空")
    @ChineseDescription("模板编码")
    private String templetCode;
    /**
     * id
     */
    @NotNull(message = "id不能为空", groups = {BaseRequest.add.class, BaseRequest.edit.class, BaseRequest.delete.class})
    @ChineseDescription("ID")
    private String id;
}
