/*
 * Exercises the code generator in three ways: the /gencode HTTP endpoints that list tables, check
 * tables and write sources; the AutoGenerator bean called directly; and ConfigBuilder's defaults
 * and template data. Every test relies on two fixture tables created before it, plus the sys_user
 * table already in the database. Generated files land under GenCodeCfg's output directory and are
 * read back from disk to check their content.
 */
package com.telbetia.unit.gen;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.telbetia.unit.gen.api.config.GenCodeCfg;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.starter.AutoGenerator;
import com.telbetia.unit.gen.starter.config.builder.ConfigBuilder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The code generator's jobs and the rules of its template data.
 */
@SpringBootTest
@AutoConfigureMockMvc
class GenCodeTest {

    @Autowired
    MockMvc mockMvc;

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Autowired
    AutoGenerator autoGenerator;

    @BeforeEach
    void tables() {
        // The 'if not exists' clause is needed because this runs before every test against the
        // same database. The table and column comments feed the comment filter and the generated
        // entity.
        jdbcTemplate.execute("create table if not exists gen_test_item (id bigint primary key, item_name varchar(50) comment '名称',"
                + " price decimal(10,2)) comment '生成测试'");
        // The upper-case varchar ID key is what lets the primary-key test expect String rather
        // than Long.
        jdbcTemplate.execute("create table if not exists gen_test_code (ID varchar(32) primary key, label varchar(20))");
    }

    /**
     * Builds the minimal TableInfo the generator needs. Package gentest ends up as
     * com.telbetia.gentest in the generated sources.
     */
    private static TableInfo table(String tableName, String entityName) {
        TableInfo info = new TableInfo();
        info.setTableName(tableName);
        info.setEntityPackage("gentest");
        info.setEntityName(entityName);
        return info;
    }

    @Test
    void tablesListsThisDatabaseFiltered() throws Exception {
        // The unfiltered list covers the whole database, so both the existing sys_user and the
        // fixture table appear.
        mockMvc.perform(get("/gencode/tables"))
                .andExpect(jsonPath("$.data[*].tableName", hasItem("sys_user")))
                .andExpect(jsonPath("$.data[*].tableName", hasItem("gen_test_item")));
        // The tableName filter matches a fragment. gen_test_ matches exactly the two fixture
        // tables, so any further table with that prefix would break this count.
        mockMvc.perform(get("/gencode/tables").param("tableName", "gen_test_"))
                .andExpect(jsonPath("$.data", hasSize(2)));
        // The comment filter also matches a fragment, and only gen_test_item has a table comment
        // containing it.
        mockMvc.perform(get("/gencode/tables").param("tableComment", "生成测"))
                .andExpect(jsonPath("$.data", hasSize(1)))
                .andExpect(jsonPath("$.data[0].tableComment", is("生成测试")));
    }

    @Test
    void checkTableAnswersExistence() throws Exception {
        mockMvc.perform(get("/gencode/checkTable").param("tableName", "gen_test_item")).andExpect(jsonPath("$.data", is(true)));
        mockMvc.perform(get("/gencode/checkTable").param("tableName", "gen_test_none")).andExpect(jsonPath("$.data", is(false)));
    }

    @Test
    void generatorWritesFilesOrAnswersError() throws Exception {
        // Without an Authorization header the response carries code A0301.
        mockMvc.perform(post("/gencode/generator").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"tableName\":\"gen_test_item\",\"entityPackage\":\"gentest\",\"entityName\":\"GenItem\"}"))
                .andExpect(jsonPath("$.code", is("A0301")));
        // With the admin header the response lists five file paths. The test relies on their
        // order: the entity comes first and the fifth file holds the injected service field.
        String body = mockMvc.perform(post("/gencode/generator").header("Authorization", "admin").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"tableName\":\"gen_test_item\",\"entityPackage\":\"gentest\",\"entityName\":\"GenItem\"}"))
                .andExpect(jsonPath("$.data", hasSize(5))).andReturn().getResponse().getContentAsString();
        List<String> files = JsonPath.read(body, "$.data");
        // In the entity read from disk, the decimal price column becomes BigDecimal and snake_case
        // item_name becomes camelCase itemName.
        String entity = Files.readString(Paths.get(files.get(0)));
        assertTrue(files.get(0).startsWith(Paths.get(GenCodeCfg.getOutputDir()).toAbsolutePath().toString()));
        assertTrue(entity.contains("package com.telbetia.gentest.entity;") && entity.contains("public class GenItem"));
        assertTrue(entity.contains("@TableName(\"gen_test_item\")") && entity.contains("private BigDecimal price;")
                && entity.contains("private String itemName;"));
        assertTrue(Files.readString(Paths.get(files.get(4))).contains("private GenItemService genItemService;"));
        // A table that does not exist yields a failure body with code holly-d-gen, not an
        // exception out of MockMvc.
        mockMvc.perform(post("/gencode/generator").header("Authorization", "admin").contentType(MediaType.APPLICATION_JSON)
                        .content("{\"tableName\":\"gen_test_none\",\"entityPackage\":\"gentest\",\"entityName\":\"None\"}"))
                .andExpect(jsonPath("$.success", is(false))).andExpect(jsonPath("$.code", is("holly-d-gen")));
    }

    @Test
    void autoGeneratorWritesFromCode() throws Exception {
        // code(table, subDir) writes the standard set of files under outputDir/auto, following the
        // package path com/telbetia/gentest/mapper.
        autoGenerator.gen().code(table("gen_test_item", "AutoItem"), "auto");
        Path mapper = Paths.get(GenCodeCfg.getOutputDir(), "auto", "com/telbetia/gentest/mapper/AutoItemMapper.java");
        assertTrue(Files.readString(mapper).contains("interface AutoItemMapper extends BaseMapper<AutoItem>"));
        // The four-argument form renders one named template, entity.ftl, to the given relative
        // path under the same subdirectory.
        autoGenerator.gen().code(table("gen_test_item", "OneItem"), "one/OneItem.java", "entity.ftl", "auto");
        assertTrue(Files.readString(Paths.get(GenCodeCfg.getOutputDir(), "auto", "one/OneItem.java")).contains("public class OneItem"));
    }

    @Test
    void configBuilderDefaults() {
        // With every argument null, the builder fills in its own global, template, strategy and
        // package settings but leaves the data source null.
        ConfigBuilder builder = new ConfigBuilder(null, null, null, null, null, null);
        assertNotNull(builder.getGlobalConfig());
        assertNotNull(builder.getTemplateConfig());
        assertEquals("id", builder.getStrategyConfig().getDbTableId());
        assertEquals("com.telbetia", builder.getPackageConfig().getBussiPackage());
        assertNull(builder.getDataSourceConfig());
        TableInfo info = table("gen_test_item", "GenItem");
        info.setQueryFieldNum(7);
        // init() returns the template data map and also writes derived counts back into the
        // TableInfo it was given.
        Map<String, Object> data = new ConfigBuilder(null, null, null, null, null, info).init();
        // The Vue module name is the entity name in lower case: GenItem becomes genitem.
        assertEquals("genitem", data.get("vueModularName"));
        assertEquals("com.telbetia", data.get("bussiPackage"));
        // The required-field count comes out as 4 and fields per row as 1, while the query field
        // count set beforehand (7) is kept.
        assertEquals(4, info.getFieldRequiredNum());
        assertEquals(7, info.getQueryFieldNum());
        assertEquals(1, info.getFieldNumInRow());
        // serialVersionUID is produced afresh on each init, so a second call on the same TableInfo
        // yields a different value.
        assertFalse(data.get("serialVersionUID").equals(new ConfigBuilder(null, null, null, null, null, info).init().get("serialVersionUID")));
    }

    @Test
    void primaryKeyPolicyFromKeyColumn() {
        // The policy follows the Java type of the key column: bigint id gives Long and varchar ID
        // gives String. The upper-case ID still matches the default dbTableId of id.
        assertEquals("Long", new ConfigBuilder(null, null, null, null, null, table("gen_test_item", "A")).init().get("primaryKeyPolicy"));
        assertEquals("String", new ConfigBuilder(null, null, null, null, null, table("gen_test_code", "B")).init().get("primaryKeyPolicy"));
        // sys_user has no column matching the key setting, so primaryKeyPolicy is absent from the
        // map, yet its four columns are still listed.
        Map<String, Object> noId = new ConfigBuilder(null, null, null, null, null, table("sys_user", "C")).init();
        assertFalse(noId.containsKey("primaryKeyPolicy"));
        assertEquals(4, ((List<?>) noId.get("columns")).size());
    }
}
