/*
 * Drives small system endpoints through MockMvc against the full Spring context. The system-info
 * endpoint must report values taken from the JVM serving the request. The table-columns endpoint
 * must filter stored column settings by action and page and order them by sort. The info endpoint
 * must answer only GET. Rows for the column test are written straight into the table with
 * JdbcTemplate before the request.
 */
package com.telbetia.unit;

import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The small parts' jobs through the HTTP layer.
 */
@SpringBootTest
@AutoConfigureMockMvc
class SystemJobsTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Test
    void systemInfoAnswersThisMachine() throws Exception {
        // Expected values are read from the same JVM that handles the request, so the assertion
        // holds on any machine; the header carries the admin account.
        mockMvc.perform(get("/getSystemInfo").header("Authorization", "admin"))
                .andExpect(jsonPath("$.success", is(true)))
                .andExpect(jsonPath("$.data.cpuNum", is(Runtime.getRuntime().availableProcessors())))
                .andExpect(jsonPath("$.data.javaVersion", is(System.getProperty("java.version"))));
    }

    @Test
    void tableColumnsOfOnePage() throws Exception {
        // Removes rows left by an earlier run first, so the fixed ids 9001 to 9003 can be inserted
        // again without a key clash.
        jdbcTemplate.update("delete from sys_table_columns where action = 'testAction'");
        jdbcTemplate.update("insert into sys_table_columns (id, action, table_or_view, field, title, width, sort) values "
                + "(9001, 'testAction', 'pageA', 'name', 'Name', 100, 2), (9002, 'testAction', 'pageA', 'code', 'Code', 80, 1), "
                + "(9003, 'testAction', 'pageB', 'other', 'Other', 80, 1)");
        // Only the two pageA rows match. They come back by ascending sort, so code (sort 1)
        // precedes Name (sort 2) even though Name was inserted first.
        mockMvc.perform(get("/table/getTableColumns").param("action", "testAction").param("tableOrView", "pageA"))
                .andExpect(jsonPath("$.data", hasSize(2)))
                .andExpect(jsonPath("$.data[0].field", is("code")))
                .andExpect(jsonPath("$.data[1].title", is("Name")));
        // A page with no stored columns yields an empty list, not an error.
        mockMvc.perform(get("/table/getTableColumns").param("action", "testAction").param("tableOrView", "unknown"))
                .andExpect(jsonPath("$.data", hasSize(0)));
    }

    @Test
    void getResourceMapsOnlyGet() throws Exception {
        // The endpoint is mapped for GET only, so a POST must get 405.
        mockMvc.perform(post("/getSystemInfo")).andExpect(status().isMethodNotAllowed());
    }
}
