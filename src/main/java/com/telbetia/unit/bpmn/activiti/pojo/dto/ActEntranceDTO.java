/*
 * An entrance joined with the process it starts, including that process's name, key, route and
 * business table.
 */
package com.telbetia.unit.bpmn.activiti.pojo.dto;

import lombok.Data;

/**
 * 入口及其流程
 */
@Data
public class ActEntranceDTO {

    private String id;

    private String name;

    private String processId;

    private String categoryId;

    private Integer status;

    private String roles;

    private String processName;

    private String processKey;

    private String routeName;

    private String businessTable;
}
