/*
 * Maps one row of act_z_business, linking a business-table record (table name plus row key) to the
 * process definition and instance it runs under, with applicant, status and result codes. Fields
 * marked exist = false are not columns, so MyBatis-Plus skips them on reads and writes. They only
 * carry request or display data, such as next assignees, notification switches and extra params,
 * alongside the stored row.
 */
package com.telbetia.unit.bpmn.activiti.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.telbetia.unit.db.api.pojo.entity.BaseEntity;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程业务
 */
@EqualsAndHashCode(callSuper = true)
@Data
@TableName("act_z_business")
public class ActivitiZBusiness extends BaseEntity {

    /**
     * If this is null on insert, it is filled with a generated id, per ASSIGN_ID.
     */
    @TableId(value = "id", type = IdType.ASSIGN_ID)
    private String id;

    @TableField("title")
    private String title;

    @TableField("proc_def_id")
    private String procDefId;

    @TableField("proc_inst_id")
    private String procInstId;

    /**
     * 业务表数据主键
     */
    @TableField("table_id")
    private String tableId;

    /**
     * Together with tableId, this locates the business record the process is about.
     */
    @TableField("table_name")
    private String tableName;

    /**
     * 申请人账号
     */
    @TableField("user_id")
    private String userId;

    /**
     * 0草稿 1处理中 2结束
     */
    @TableField("status")
    private Integer status;

    /**
     * 0未提交 1处理中 2通过 3驳回 4撤回
     */
    @TableField("result")
    private Integer result;

    @TableField("apply_time")
    private Date applyTime;

    @TableField("appid")
    private String appid;

    @TableField("del_flag")
    private String delFlag;

    @TableField("create_time")
    private Date createTime;

    /**
     * From here down, none of these values are saved, so a caller must set them again after
     * loading the row.
     */
    @TableField(exist = false)
    private String routeName;

    @TableField(exist = false)
    private String processName;

    /**
     * 下一节点审批人账号，逗号分隔
     */
    @TableField(exist = false)
    private String assignees;

    @TableField(exist = false)
    private Integer priority;

    @TableField(exist = false)
    private String currTaskName;

    @TableField(exist = false)
    private Boolean firstGateway;

    @TableField(exist = false)
    private Boolean sendMessage;

    @TableField(exist = false)
    private Boolean sendSms;

    @TableField(exist = false)
    private Boolean sendEmail;

    @TableField(exist = false)
    private Map<String, Object> params;
}
