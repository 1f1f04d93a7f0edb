/*
 * Filter for the list of done tasks by name, category, priority and app id, with paging defaults.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 已办列表
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessTaskDoneListQueryRequest extends BaseRequest {

    private String name;

    private String categoryId;

    private Integer priority;

    private String appId;

    @Override
    public Integer getPageNo() {
        // Falls back to page 1 when no page number is sent.
        return super.getPageNo() == null ? 1 : super.getPageNo();
    }

    @Override
    public Integer getPageSize() {
        // Falls back to 20 rows per page when no size is sent.
        return super.getPageSize() == null ? 20 : super.getPageSize();
    }
}
