/*
 * Holds list query parameters, an optional keyword and appId, with equals and hashCode also
 * covering the BaseRequest fields.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ActiviModelListRequest extends BaseRequest {

    /**
     * 查询关键词
     */
    private String keyWord;

    private String appId;
}
