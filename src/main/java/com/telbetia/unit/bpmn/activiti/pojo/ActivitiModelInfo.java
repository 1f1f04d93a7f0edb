/*
 * Model data sent by the online editor: name, description and the two diagram texts.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;

/**
 * 在线编辑器保存的模型
 */
@Data
public class ActivitiModelInfo {

    private String name;

    private String description;

    private String json_xml;

    private String svg_xml;
}
