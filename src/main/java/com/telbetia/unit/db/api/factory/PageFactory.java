/*
 * Builds a MyBatis-Plus page from the pageNo and pageSize query parameters of the request bound to
 * the current thread.
 */
package com.telbetia.unit.db.api.factory;

import javax.servlet.http.HttpServletRequest;

import cn.hutool.core.convert.Convert;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 分页参数的创建
 */
public class PageFactory {

    private static final String PAGE_SIZE_PARAM_NAME = "pageSize";

    private static final String PAGE_NO_PARAM_NAME = "pageNo";

    /**
     * 从当前请求的pageNo、pageSize参数创建分页，缺省为第1页20条
     */
    public static <T> Page<T> defaultPage() {
        int pageNo = 1;
        int pageSize = 20;
        // This is null when no request is bound to the thread, such as in a background job; in
        // that case neither parameter is read.
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes != null) {
            HttpServletRequest request = attributes.getRequest();
            // Convert.toInt falls back to the current value when the parameter is missing or not a
            // number, so pageNo=abc gives page 1.
            pageNo = Convert.toInt(request.getParameter(PAGE_NO_PARAM_NAME), pageNo);
            pageSize = Convert.toInt(request.getParameter(PAGE_SIZE_PARAM_NAME), pageSize);
        }
        return new Page<>(pageNo, pageSize);
    }
}
