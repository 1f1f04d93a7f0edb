/*
 * One to-do task with its process, category, priority, assignee and owner, plus the business
 * record, route and applicant.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 待办任务
 */
@Data
public class ProcessTaskResponse {

    private String id;

    private String name;

    private String key;

    private String procInstId;

    private String procDefId;

    private String processName;

    private String category;

    private Integer priority;

    private String assignee;

    private String owner;

    private Date createTime;

    /**
     * The businessId, tableId and tableName fields link the task to its business data.
     */
    private String businessId;

    private String title;

    private String tableId;

    private String tableName;

    private String routeName;

    private String applyer;
}
