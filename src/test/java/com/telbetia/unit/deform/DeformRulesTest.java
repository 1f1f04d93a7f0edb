/*
 * Pins down form-engine rules against the Spring context. These cover filtering, sorting and
 * paging of a form's JSON data rows, column comparison by data type, URL switch states and their
 * effect on external add and edit, one-to-many deletes and code checks, per-widget text and value
 * converters, and index rebuild counts checked through EsServerStub. Most tests build a design
 * with rows through formWithRows and delete it at the end.
 */
package com.telbetia.unit.deform;

import static com.telbetia.unit.deform.DeformTestSupport.code;
import static com.telbetia.unit.deform.DeformTestSupport.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.deform.api.DeformBaseInfoApi;
import com.telbetia.unit.deform.api.DeformDataApi;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.api.enums.WidgetTypeEnum;
import com.telbetia.unit.deform.api.factory.ConvertFactory;
import com.telbetia.unit.deform.api.factory.FieldCommentConverter;
import com.telbetia.unit.deform.api.pojo.online.pojo.ColumnInfo;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.data.DesignFormDataDTO;
import com.telbetia.unit.deform.api.pojo.tool.DesformWidget;
import com.telbetia.unit.deform.config.DeformConfig;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;
import com.telbetia.unit.deform.util.DeformSupport;
import com.telbetia.unit.es.stub.EsServerStub;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 表单引擎的规则：数据页的过滤与排序、链接状态、一对多删除、编码校验、字段转换、索引计数
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeformRulesTest {

    @Autowired DeformBaseInfoApi<DesignForm> baseInfoApi;
    @Autowired DeformDataApi<DesignFormData> dataApi;
    @Autowired DeformUrlAuthApi<DesignFormUrlAuth> urlAuthApi;
    @Autowired DeformConfig deformConfig;
    @Autowired EsServerStub esServer;
    @Autowired JdbcTemplate jdbcTemplate;

    /**
     * Saves the design before writing rows through updateOneToMany, so the rows can attach to its
     * id. Each JSON string becomes one row, and calling with no strings gives a design without
     * data.
     */
    private DesignFormDTO formWithRows(String code, String... rows) {
        DesignFormDTO dto = form(code);
        baseInfoApi.saveOneToMany(dto);
        baseInfoApi.updateOneToMany(dto, List.of(rows).stream().map(json -> {
            DesignFormDataDTO row = new DesignFormDataDTO();
            row.setDesformDataJson(json);
            return row;
        }).collect(Collectors.toList()));
        return dto;
    }

    /**
     * Returns only the name of each row, in the order queryList gives, so assertions can compare
     * order directly.
     */
    private List<String> names(String code, Map<String, String[]> params, String field, String order) throws Exception {
        return dataApi.queryList(null, code, params, field, order).getResult().stream()
                .map(d -> JSON.parseObject(d.getDesformDataJson()).getString("name")).collect(Collectors.toList());
    }

    @Test
    void dataPageFiltersAndSort() throws Exception {
        String code = code();
        // Ages 9, 10 and 100 tell numeric from text order. As text, 10 and 100 would sort before
        // 9, but ascending order must give a1, b2, a3.
        DesignFormDTO form = formWithRows(code, "{\"name\":\"a1\",\"age\":9,\"sex\":\"1\"}", "{\"name\":\"b2\",\"age\":10,\"sex\":\"2\"}",
                "{\"name\":\"a3\",\"age\":100,\"sex\":\"2\"}");
        assertEquals(List.of("a1", "b2", "a3"), names(code, Map.of(), "age", "asc"));
        assertEquals(List.of("a3", "b2", "a1"), names(code, Map.of(), "age", "desc"));
        // A trailing star is a prefix match, so b2 is left out.
        assertEquals(List.of("a1", "a3"), names(code, Map.of("name", new String[]{"a*"}), "name", "asc"));
        // The _begin and _end bounds are inclusive: both 10 and 100 pass, while 9 does not.
        assertEquals(List.of("b2", "a3"), names(code, Map.of("age_begin", new String[]{"10"}, "age_end", new String[]{"100"}), "age", "asc"));
        // A comma in a plain filter value matches any of the listed names.
        assertEquals(List.of("a1", "b2"), names(code, Map.of("name", new String[]{"a1,b2"}), "name", "asc"));
        // Several filters combine as AND: sex 2 and a name starting with a leaves only a3.
        assertEquals(List.of("a3"), names(code, Map.of("sex", new String[]{"2"}, "name", new String[]{"a*"}), null, null));
        // The advanced rules travel URL-encoded. With match type or, a1 (age below 10) and a3
        // (name eq) both qualify; without a match type the rules combine as AND, and no row meets
        // both.
        String rules = URLEncoder.encode("[{\"field\":\"age\",\"rule\":\"lt\",\"val\":\"10\"},{\"field\":\"name\",\"rule\":\"eq\",\"val\":\"a3\"}]", StandardCharsets.UTF_8);
        assertEquals(List.of("a1", "a3"), names(code, Map.of("superQueryParams", new String[]{rules}, "superQueryMatchType", new String[]{"or"}), "age", "asc"));
        assertEquals(List.of(), names(code, Map.of("superQueryParams", new String[]{rules}), null, null));
        // Page 2 of size 2 over 3 rows: 3 divided by 2 rounds up to 2 pages, and this page holds
        // the third row by age, a3.
        var page = dataApi.queryPage(null, code, 2, 2, Map.of(), "age", "asc").getResult();
        assertEquals(3, page.getTotalRows());
        assertEquals(2, page.getTotalPage());
        assertEquals("a3", JSON.parseObject(page.getRows().get(0).getDesformDataJson()).getString("name"));
        baseInfoApi.delOneToMany(form.getId());
    }

    @Test
    void columnsCompareByDataTypeWithoutDefaultOrComment() {
        ColumnInfo a = new ColumnInfo();
        a.setColType("varchar");
        ColumnInfo b = new ColumnInfo();
        b.setColType("varchar");
        // Two columns with the same type and nothing else set compare equal, and giving one of
        // them a comment makes them differ.
        assertTrue(a.equalsByDataType(b));
        b.setColComment("名称");
        assertFalse(a.equalsByDataType(b));
    }

    @Test
    void urlStatusRules() {
        String code = code();
        DesignFormDTO form = formWithRows(code);
        DesignFormData row = new DesignFormData();
        row.setDesformDataJson("{\"name\":\"x\"}");
        // Before any switch rows exist, a missing row counts as passed and its status reads null.
        assertTrue(urlAuthApi.urlIsPassed(code, "add"));
        assertNull(urlAuthApi.getUrlStatus(code, "add"));
        urlAuthApi.initialUrlAuth(code);
        // A second initialUrlAuth adds no duplicates; there are still two rows.
        urlAuthApi.initialUrlAuth(code);
        assertEquals(2, urlAuthApi.fetchAllStatusByDesformCode(code).size());
        // New switches start with status 1.
        assertEquals(1, urlAuthApi.getUrlStatus(code, "edit"));
        // Without a status argument nothing is changed and false is returned; passing 0 turns off
        // both add and edit.
        assertFalse(urlAuthApi.setAllUrlStatus(code));
        assertTrue(urlAuthApi.setAllUrlStatus(code, 0));
        assertFalse(urlAuthApi.urlIsPassed(code, "add"));
        assertFalse(urlAuthApi.urlIsPassed(code, "edit"));
        assertEquals("B3014", assertThrows(ServiceException.class, () -> dataApi.extAdd(code, row)).getErrorCode());
        // After this call add passes again while edit stays blocked.
        assertTrue(urlAuthApi.setAllUrlStatus(code, 1, null));
        assertTrue(urlAuthApi.urlIsPassed(code, "add"));
        assertFalse(urlAuthApi.urlIsPassed(code, "edit"));
        String id = (String) dataApi.extAdd(code, row).getResult();
        row.setId(id);
        // External add now succeeds, but external edit of the new row still fails with B3014.
        assertEquals("B3014", assertThrows(ServiceException.class, () -> dataApi.extEdit(code, row)).getErrorCode());
        assertEquals("B3005", assertThrows(ServiceException.class, () -> urlAuthApi.initialUrlAuth("no" + code)).getErrorCode());
        // Deletes the switch rows by id before removing the design.
        urlAuthApi.delBatch(urlAuthApi.fetchAllStatusByDesformCode(code).stream().map(DesignFormUrlAuth::getId).collect(Collectors.toList()));
        baseInfoApi.delOneToMany(form.getId());
    }

    @Test
    void oneToManyDeleteAndCodeCheck() {
        String code = code();
        // A second design whose code shares the prefix shows that deleting by id leaves other
        // designs and their rows alone.
        DesignFormDTO kept = formWithRows(code + "k", "{\"name\":\"k\"}");
        DesignFormDTO gone = formWithRows(code, "{\"name\":\"g1\"}", "{\"name\":\"g2\"}");
        DesignFormDTO same = form(code);
        // A new DTO reusing a stored code fails the check, while the stored entity itself passes
        // it, and so does a DTO with an unused code.
        assertFalse(baseInfoApi.checkCode(same));
        assertTrue(baseInfoApi.checkCode(baseInfoApi.getByCode(code)));
        same.setDesformCode(code + "new");
        assertTrue(baseInfoApi.checkCode(same));
        baseInfoApi.delOneToMany(gone.getId());
        // Counted straight from the table, so all rows under the deleted design must be gone from
        // the database.
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from design_form_data where desform_id = ?", Integer.class, gone.getId()));
        assertEquals(1, dataApi.selectByMainId(kept.getId()).size());
        // Once the design is deleted, its code passes the check again.
        assertTrue(baseInfoApi.checkCode(form(code)));
        baseInfoApi.delBatchOneToMany(List.of(kept.getId()));
        assertTrue(dataApi.selectByMainId(kept.getId()).isEmpty());
    }

    @Test
    void labelValueConversionOfEachConverterKind() {
        // Converters are built from the shared design's widgets and keyed by field. Plain text
        // fields such as name get none.
        Map<String, FieldCommentConverter> c = ConvertFactory.getAllConverterByFieldConfig(DeformSupport.widgets(DeformTestSupport.DESIGN));
        assertEquals("1", c.get("sex").converterToVal("1"));
        // Checkbox values turn comma text into a JSON array and back.
        assertEquals(JSONArray.parseArray("[\"r\",\"s\"]"), c.get("hobby").converterToVal("r,s"));
        assertEquals("r,s", c.get("hobby").converterToTxt("[\"r\",\"s\"]"));
        // The area converter maps a province/city/district path to a region code and back, and an
        // unknown path gives null.
        assertEquals("330106", c.get("area").converterToVal("浙江省/杭州市/西湖区"));
        assertEquals("浙江省/杭州市/西湖区", c.get("area").converterToTxt("330106"));
        assertNull(c.get("area").converterToVal("火星/某市"));
        // A single image URL becomes a one-element upload list with the file name after the last
        // slash as key and status success. Converting back gives the URL.
        JSONArray photos = (JSONArray) c.get("photo").converterToVal("http://h/a/b.png");
        assertEquals("b.png", photos.getJSONObject(0).getString("key"));
        assertEquals("success", photos.getJSONObject(0).getString("status"));
        assertEquals("http://h/a/b.png", c.get("photo").converterToTxt(photos.toJSONString()));
        // Several file URLs become one entry each, named by their last segment; converting back
        // joins them with commas.
        JSONArray files = (JSONArray) c.get("file").converterToVal("http://h/x.pdf,http://h/y.doc");
        assertEquals("y.doc", files.getJSONObject(1).getString("name"));
        assertEquals("http://h/x.pdf,http://h/y.doc", c.get("file").converterToTxt(files.toJSONString()));
        // Empty trailing entries are dropped, and empty text converts back to null.
        assertEquals("u1,u2", c.get("user").converterToVal("u1,u2,,"));
        assertNull(c.get("user").converterToTxt(""));
        assertFalse(c.containsKey("name"));
        DesformWidget user = new DesformWidget();
        user.setType(WidgetTypeEnum.SELECT_USER);
        // customReturnField picks which user property is stored: username makes names convert to
        // accounts, and an account converts back to a display name.
        user.getOptions().setCustomReturnField("username");
        assertEquals("zhangsan,lisi", ConvertFactory.createConverter(user).converterToVal("张三,李四"));
        assertEquals("管理员", ConvertFactory.createConverter(user).converterToTxt("admin"));
        user.setType(WidgetTypeEnum.SELECT_DEPART);
        // For departments, ID stores the department id and orgCode stores codes, and a code
        // converts back to the department name.
        user.getOptions().setCustomReturnField("ID");
        assertEquals("202", ConvertFactory.createConverter(user).converterToVal("研发部"));
        user.getOptions().setCustomReturnField("orgCode");
        assertEquals("HQ,RD", ConvertFactory.createConverter(user).converterToVal("总公司,研发部"));
        assertEquals("研发部", ConvertFactory.createConverter(user).converterToTxt("RD"));
    }

    @Test
    void indexCountsAgainstTheStandIn() {
        String code = code();
        DesignFormDTO form = formWithRows(code, "{\"name\":\"1\"}", "{\"name\":\"2\"}", "{\"name\":\"3\"}");
        // The rebuild indexes every row of the design under an index named by its code, so the
        // server counts 3.
        baseInfoApi.redoAllIndex(form.getId());
        assertEquals(3, esServer.count(code));
        // Corrupts one row so that it is no longer JSON.
        jdbcTemplate.update("update design_form_data set desform_data_json = ? where desform_id = ? limit 1", "not json", form.getId());
        // The forced rebuild indexes what it can, then throws B3008 with a tip giving 2 successes
        // and 1 failure. The count drops from 3 to 2, so the old index entries are not kept.
        ServiceException partly = assertThrows(ServiceException.class, () -> baseInfoApi.redoAllIndexForce(form.getId()));
        assertEquals("B3008", partly.getErrorCode());
        assertEquals("强制重置ES索引：成功了2条，失败了1条", partly.getUserTip());
        assertEquals(2, esServer.count(code));
        String address = deformConfig.getEsBaseUrl();
        // Points the engine at an address with nothing listening, so the rebuild must fail with
        // B3009. DeformConfig is a shared bean, so the finally block restores the address;
        // otherwise later tests in the same context would keep the unreachable one.
        deformConfig.setEsBaseUrl("127.0.0.1:1");
        try {
            assertEquals("B3009", assertThrows(ServiceException.class, () -> baseInfoApi.redoAllIndex(form.getId())).getErrorCode());
        } finally {
            deformConfig.setEsBaseUrl(address);
        }
        baseInfoApi.delOneToMany(form.getId());
    }
}
