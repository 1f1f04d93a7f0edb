/*
 * Request for creating, updating or searching online form headers. DesignFormOnlineOperator copies
 * its fields by property name into DesignFormOnline.
 */
package com.telbetia.unit.deform.api.pojo.online.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 在线表单表头
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class DesignFormOnlineRequest extends BaseRequest {

    private String id;

    private String formCode;

    private String formName;

    /**
     * 业务数据库表
     */
    private String tableName;

    /**
     * 子表，逗号分隔
     */
    private String subTables;
}
