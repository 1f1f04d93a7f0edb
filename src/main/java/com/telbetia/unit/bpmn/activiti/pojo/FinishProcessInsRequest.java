/*
 * Filter for listing ended process instances by name, category, key and a start and end date.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 已结束流程实例查询
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class FinishProcessInsRequest extends BaseRequest {

    private String name;

    private String categoryId;

    private String key;

    /**
     * yyyy-MM-dd
     */
    private String startDate;

    private String endDate;
}
