/*
 * A workflow form with its content and delete flag.
 */
package com.telbetia.unit.bpmn.activiti.pojo.dto;

import lombok.Data;

/**
 * 流程表单
 */
@Data
public class ActFromDTO {

    private String id;

    private String formName;

    private String formContent;

    private String delFlag;
}
