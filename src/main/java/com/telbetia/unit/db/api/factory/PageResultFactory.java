/*
 * Copies a MyBatis-Plus page into the project's PageResult, including a computed page count.
 */
package com.telbetia.unit.db.api.factory;

import cn.hutool.core.util.PageUtil;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.pojo.page.PageResult;

/**
 * 分页结果的创建
 */
public class PageResultFactory {

    public static <T> PageResult<T> createPageResult(Page<T> page) {
        PageResult<T> pageResult = new PageResult<>();
        pageResult.setRows(page.getRecords());
        // Page holds the total, current page and size as long values; they are narrowed to int
        // here.
        pageResult.setTotalRows((int) page.getTotal());
        pageResult.setPageNo((int) page.getCurrent());
        pageResult.setPageSize((int) page.getSize());
        // Rounds up, so 45 rows at 20 per page give 3 pages.
        pageResult.setTotalPage(PageUtil.totalPage((int) page.getTotal(), (int) page.getSize()));
        return pageResult;
    }
}
