/*
 * Base class for request objects, carrying the page number and page size plus empty marker
 * interfaces for validation groups.
 */
package com.telbetia.unit.core.pojo.request;

import lombok.Data;

/**
 * 请求基类，含校验分组和分页参数
 */
@Data
public class BaseRequest {

    /**
     * 分页：页码
     */
    private Integer pageNo;

    /**
     * 分页：每页条数
     */
    private Integer pageSize;

    /**
     * These interfaces have no members; they only name a group such as add or edit, so constraints
     * can apply per operation.
     */
    public interface add {
    }

    public interface edit {
    }

    public interface delete {
    }

    public interface detail {
    }

    public interface export {
    }

    public interface batchDelete {
    }
}
