/*
 * Editable fields of a process definition: name, description, route, business table, type, app id,
 * roles and category.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 流程定义修改
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessDefEditEntityRequest extends BaseRequest {

    /**
     * No validation group is declared here, so none of these fields is checked by annotations.
     */
    private String id;

    private String name;

    private String description;

    private String routeName;

    private String businessTable;

    private Integer type;

    private String appid;

    private String roles;

    private String categoryId;
}
