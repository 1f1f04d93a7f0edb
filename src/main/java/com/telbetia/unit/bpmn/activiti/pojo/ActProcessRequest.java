/*
 * One row of a process definition list. It combines engine fields such as key, version and
 * deployment id with business settings such as route name, business table and roles.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 流程定义列表行
 */
@Data
public class ActProcessRequest {

    private String id;

    private String name;

    private String processKey;

    private Integer version;

    private String deploymentId;

    private String description;

    private Boolean latest;

    private Integer status;

    private String routeName;

    private String businessTable;

    private Integer type;

    private String appid;

    private String roles;

    private String categoryId;

    private Date createTime;
}
