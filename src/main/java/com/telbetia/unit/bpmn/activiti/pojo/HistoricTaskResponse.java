/*
 * One historical task with its process, assignee and display name, comment, times and the business
 * table record it belongs to.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 历史任务
 */
@Data
public class HistoricTaskResponse {

    private String id;

    private String name;

    private String key;

    private String procInstId;

    private String procDefId;

    private String processName;

    private String assignee;

    private String assigneeName;

    private Integer priority;

    private String comment;

    private String deleteReason;

    private Date startTime;

    private Date endTime;

    /**
     * The tableId and tableName fields point to the business record the task concerns.
     */
    private String tableId;

    private String tableName;

    private String title;
}
