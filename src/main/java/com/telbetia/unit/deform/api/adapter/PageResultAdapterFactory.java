/*
 * Builds MyBatis-Plus Page objects, as PageResultAdapter, either from a PageResult or from loose
 * rows and paging numbers. Each factory makes a fresh adapter and copies records, current page and
 * size into it; only the first two also set a total. Count, page number and size from PageResult
 * pass through Hutool Convert.toInt before they reach the Page setters.
 */
package com.telbetia.unit.deform.api.adapter;

import cn.hutool.core.convert.Convert;

import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.util.List;

public class PageResultAdapterFactory {
    public static <T> PageResultAdapter<T> createPageResultAdapter(PageResult<T> page) {
        PageResultAdapter<T> pageResult = new PageResultAdapter<T>();
        pageResult.setRecords(page.getRows());
        pageResult.setTotal(Convert.toInt(page.getTotalRows()));
        pageResult.setCurrent(Convert.toInt(page.getPageNo()));
        pageResult.setSize(Convert.toInt(page.getPageSize()));
        return pageResult;
    }

    public static <T> PageResultAdapter<T> createPageResultAdapter(List<T> rows, Long count, Integer pageSize, Integer pageNo) {
        PageResultAdapter<T> pageResult = new PageResultAdapter<T>();
        pageResult.setRecords(rows);
        pageResult.setTotal(Convert.toInt(count));
        pageResult.setCurrent(pageNo);
        pageResult.setSize(pageSize);
        return pageResult;
    }

    /**
     * Total is never set here, so it keeps the Page default of zero. Use this for plain lists
     * where no count was run.
     */
    public static <T> PageResultAdapter<T> createListResultAdapter(List<T> rows, Integer pageSize, Integer pageNo) {
        PageResultAdapter<T> pageResult = new PageResultAdapter<T>();
        pageResult.setRecords(rows);
        pageResult.setCurrent(pageNo);
        pageResult.setSize(pageSize);
        return pageResult;
    }
}
