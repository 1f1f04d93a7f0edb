/*
 * One running process instance with its definition, status, current task name, applicant and
 * business record.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 运行中流程实例
 */
@Data
public class RunProcessInsResponse {

    private String id;

    private String name;

    private String key;

    private Integer version;

    private String procDefId;

    private String businessKey;

    /**
     * 1激活 0挂起
     */
    private Integer status;

    /**
     * Name of the task the instance is at now.
     */
    private String currTaskName;

    private String applyer;

    private String title;

    private String tableId;

    private String tableName;

    private String routeName;
}
