/*
 * Checks two request-bound helpers against the Spring test context. The paging factory reads page
 * number and size from the current request's parameters, and the login context resolves a user
 * from the Authorization header. Each test binds a fresh mock request to the thread through bind.
 * unbind then clears it after every test, so request attributes never leak into the next test on
 * the same thread.
 */
package com.telbetia.unit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Paging and sign-in rules the controllers rest on.
 */
@SpringBootTest
@AutoConfigureMockMvc
class KernelRulesTest {

    /**
     * Binds a new mock request to the current thread so that static helpers reading
     * RequestContextHolder see it. The request is returned so the test can add parameters or
     * headers later, which the helpers read on their next call.
     */
    private MockHttpServletRequest bind() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        return request;
    }

    @AfterEach
    void unbind() {
        // Runs after each test; without it the bound request would stay on the thread and could
        // satisfy another test's lookups.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void pagingDefaultsAndTotals() {
        MockHttpServletRequest request = bind();
        // With no paging parameters bound, the factory falls back to page 1 and size 20.
        Page<Object> page = PageFactory.defaultPage();
        assertEquals(1, page.getCurrent());
        assertEquals(20, page.getSize());
        request.setParameter("pageNo", "3");
        request.setParameter("pageSize", "2");
        // Parameters added after binding still take effect, because the factory reads the bound
        // request on every call rather than once.
        page = PageFactory.defaultPage();
        assertEquals(3, page.getCurrent());
        assertEquals(2, page.getSize());

        Page<String> rows = new Page<>(2, 10);
        rows.setTotal(21);
        rows.setRecords(Arrays.asList("a", "b"));
        // Traced: 21 total rows at 10 per page gives 2 full pages plus 1 row, so 3 pages. The page
        // number comes from current (2), and the row list holds the two records, not the page
        // size.
        PageResult<String> result = PageResultFactory.createPageResult(rows);
        assertEquals(3, result.getTotalPage());
        assertEquals(21, result.getTotalRows());
        assertEquals(2, result.getPageNo());
        assertEquals(2, result.getRows().size());
    }

    @Test
    void signInNamesAnAccount() {
        MockHttpServletRequest request = bind();
        // With no Authorization header, the lookup must fail with ServiceException rather than
        // return null.
        assertThrows(ServiceException.class, () -> LoginContext.me().getLoginUser());
        request.addHeader("Authorization", "nobody");
        assertThrows(ServiceException.class, () -> LoginContext.me().getLoginUser());
        // Binding a second request replaces the first on the thread, so only this request's header
        // is read; that account must resolve to user id 2.
        MockHttpServletRequest known = bind();
        known.addHeader("Authorization", "zhangsan");
        assertEquals(2L, LoginContext.me().getLoginUser().getUserId());
    }
}
