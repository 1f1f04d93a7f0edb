/*
 * Request that submits a business application into a process definition. It carries the first
 * task's assignees, priority, notification switches and extra parameters.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import java.util.Map;

import lombok.Data;

/**
 * 提交申请
 */
@Data
public class ProcessBusiApplyRequest {

    /**
     * 流程业务id
     */
    private String id;

    private String procDefId;

    private String title;

    private String tableId;

    private String tableName;

    /**
     * 第一个任务的处理人账号，逗号分隔
     */
    private String assignees;

    /**
     * Defaults to 0 when not sent.
     */
    private Integer priority = 0;

    /**
     * 是否跳过第一个任务
     */
    private Boolean firstGateway = false;

    private Boolean sendMessage;

    private Boolean sendSms;

    private Boolean sendEmail;

    private Map<String, Object> params;
}
