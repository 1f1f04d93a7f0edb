/*
 * Input for creating a new process model: name, key, description, category and app id.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 新建流程模型
 */
@Data
public class NewModelRequest {

    private String name;

    private String key;

    private String description;

    private String category;

    private String appId;
}
