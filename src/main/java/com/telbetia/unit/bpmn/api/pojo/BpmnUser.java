/*
 * Workflow user holding id, account and real name; Lombok @Data generates accessors.
 */
package com.telbetia.unit.bpmn.api.pojo;

import lombok.Data;

/**
 * 工作流用户
 */
@Data
public class BpmnUser {

    private Long userId;

    private String account;

    private String realName;
}
