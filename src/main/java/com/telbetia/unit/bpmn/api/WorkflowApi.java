package com.telbetia.unit.bpmn.api;

/**
 * 工作流接口
 */
public interface WorkflowApi {
}
