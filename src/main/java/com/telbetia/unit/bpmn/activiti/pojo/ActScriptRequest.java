/*
 * Script request built on BaseRequest: each field has a @ChineseDescription label, and each
 * @NotNull applies only when validation runs with its matching nested group annotation.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import com.telbetia.unit.scanner.api.annotation.field.ChineseDescription;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class ActScriptRequest extends BaseRequest {

    /**
     * 创建用户id
     */
    @NotNull(message = "userId不能为空", groups = edit.class)
    @ChineseDescription(value = "创建用户id")
    private Long userId;

    /**
     * 备注
     */
    @ChineseDescription(value = "备注")
    private String scriptRemark;

    /**
     * 脚本内容
     */
    @NotNull(message = "scriptContent不能为空", groups = edit.class)
    @ChineseDescription(value = "脚本内容")
    private String scriptContent;

    /**
     * 脚本语言
     */
    @NotNull(message = "scriptLanguage不能为空", groups = edit.class)
    @ChineseDescription(value = "脚本语言")
    private Long scriptLanguage;

    /**
     * 脚本类型
     */
    @NotNull(message = "scriptType不能为空", groups = edit.class)
    @ChineseDescription(value = "脚本类型")
    private Long scriptType;

    /**
     * 脚本名称
     */
    @NotNull(message = "scriptName不能为空", groups = edit.class)
    @ChineseDescription(value = "脚本名称")
    private String scriptName;

    /**
     * 主键
     */
    @NotNull(message = "id不能为空", groups = {add.class, edit.class, delete.class})
    @ChineseDescription(value = "主键")
    private String id;

    /**
     * Under add only id must be present; edit also needs userId, scriptContent, scriptLanguage,
     * scriptType and scriptName, and scriptRemark is never required.
     */
    public @interface add {
    }

    public @interface edit {
    }

    /**
     * Under delete only id is checked.
     */
    public @interface delete {
    }

    /**
     * No field in this class names detail or export, so validating with either group checks no
     * constraint declared here.
     */
    public @interface detail {
    }

    public @interface export {
    }
}
