/*
 * Maps rows of act_z_script through MyBatis-Plus annotations and assigns spreadsheet column
 * positions 0 to 6 through EasyExcel's ExcelProperty. Lombok generates the accessors, and with
 * callSuper false, equals and hashCode compare only the fields declared here, not those inherited
 * from BaseEntity.
 */
package com.telbetia.unit.bpmn.activiti.entity;

import com.alibaba.excel.annotation.ExcelProperty;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 脚本类
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName(value = "act_z_script")
public class ActScript extends BaseEntity {

    /** 创建用户id */
    @ExcelProperty(value = "创建用户id", index = 0)
    @TableField(value = "USER_ID")
    private Long userId;

    /** 删除标记Y-已删除，N-未删除 */
    @ExcelProperty(value = "删除标记：Y-已删除，N-未删除", index = 1)
    @TableField(value = "DEL_FLAG")
    private String delFlag;

    /** 备注 */
    @ExcelProperty(value = "备注", index = 2)
    @TableField(value = "SCRIPT_REMARK")
    private String scriptRemark;

    /** 脚本内容 */
    @ExcelProperty(value = "脚本内容", index = 3)
    @TableField(value = "SCRIPT_CONTENT")
    private String scriptContent;

    /** 脚本语言 */
    @ExcelProperty(value = "脚本语言", index = 4)
    @TableField(value = "SCRIPT_LANGUAGE")
    private Long scriptLanguage;

    /** 脚本类型 */
    @ExcelProperty(value = "脚本类型", index = 5)
    @TableField(value = "SCRIPT_TYPE")
    private Long scriptType;

    /** 脚本名称 */
    @ExcelProperty(value = "脚本名称", index = 6)
    @TableField(value = "SCRIPT_NAME")
    private String scriptName;

    /**
     * With ASSIGN_ID, MyBatis-Plus generates the key on insert when id is null. No column name is
     * given, so the field name is mapped under the configured naming rule.
     */
    @TableId(type = IdType.ASSIGN_ID)
    private String id;

}
