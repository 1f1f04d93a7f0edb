package com.telbetia.unit.db.api.pojo.page;

import java.util.List;

import lombok.Data;

/**
 * 分页结果
 */
@Data
public class PageResult<T> {

    /**
     * 第几页
     */
    private Integer pageNo = 1;

    /**
     * 每页条数
     */
    private Integer pageSize = 20;

    /**
     * 总记录数
     */
    private Integer totalRows = 0;

    /**
     * 总页数
     */
    private Integer totalPage = 0;

    /**
     * 结果集
     */
    private List<T> rows;
}
