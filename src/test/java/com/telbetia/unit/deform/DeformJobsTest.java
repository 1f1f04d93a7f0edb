/*
 * Runs each group of form-engine operations end to end through the Spring-wired Deform*Api beans.
 * The groups are: designs and child designs; JSON data rows and rows of plain database tables; the
 * code-based facade; per-task auth entries; templates, routes and URL switches; engine and
 * external-link views; shared lookup components; and online table forms. Most tests take a fresh
 * code from DeformTestSupport.code so their rows do not collide, build designs with form, and
 * delete what they created at the end. Views are checked by rendering their FreeMarker template
 * with the model through render, and exports by their first two bytes through xlsx.
 */
package com.telbetia.unit.deform;

import static com.telbetia.unit.deform.DeformTestSupport.code;
import static com.telbetia.unit.deform.DeformTestSupport.form;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.db.api.pojo.druid.DruidProperties;
import com.telbetia.unit.deform.api.DeformAuthApi;
import com.telbetia.unit.deform.api.DeformBaseInfoApi;
import com.telbetia.unit.deform.api.DeformComponentApi;
import com.telbetia.unit.deform.api.DeformDataApi;
import com.telbetia.unit.deform.api.DeformEngineApi;
import com.telbetia.unit.deform.api.DeformExtLinkApi;
import com.telbetia.unit.deform.api.DeformFacadeApi;
import com.telbetia.unit.deform.api.DeformOnlineApi;
import com.telbetia.unit.deform.api.DeformRouterApi;
import com.telbetia.unit.deform.api.DeformTempletApi;
import com.telbetia.unit.deform.api.DeformUrlAuthApi;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.base.TranslateDataDTO;
import com.telbetia.unit.deform.api.pojo.data.DesignFormDataDTO;
import com.telbetia.unit.deform.api.pojo.facade.AddDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.EditDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.ListDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.facade.QueryOrDelDeformDataRequest;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormDataPojo;
import com.telbetia.unit.deform.api.pojo.online.pojo.DesignFormOnlineRequest;
import com.telbetia.unit.deform.api.pojo.route.DesignFormRouteRequest;
import com.telbetia.unit.deform.api.pojo.templet.DesignFormTempletRequest;
import com.telbetia.unit.deform.config.DeformConfig;
import com.telbetia.unit.deform.entity.DesignForm;
import com.telbetia.unit.deform.entity.DesignFormAuth;
import com.telbetia.unit.deform.entity.DesignFormData;
import com.telbetia.unit.deform.entity.DesignFormRoute;
import com.telbetia.unit.deform.entity.DesignFormTemplet;
import com.telbetia.unit.deform.entity.DesignFormUrlAuth;
import com.telbetia.unit.deform.mapper.DesignFormAuthMapper;
import com.telbetia.unit.dict.modular.pojo.request.DictRequest;
import com.telbetia.unit.system.api.pojo.user.request.SysUserRequest;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfig;

/**
 * 表单引擎各组作业，经程序装配的 Deform*Api 组件
 */
@SpringBootTest
@AutoConfigureMockMvc
class DeformJobsTest {

    @Autowired DeformBaseInfoApi<DesignForm> baseInfoApi;
    @Autowired DeformDataApi<DesignFormData> dataApi;
    @Autowired DeformFacadeApi facadeApi;
    @Autowired DeformAuthApi<DesignFormAuth> authApi;
    @Autowired DeformTempletApi<DesignFormTemplet> templetApi;
    @Autowired DeformRouterApi<DesignFormRoute> routerApi;
    @Autowired DeformUrlAuthApi<DesignFormUrlAuth> urlAuthApi;
    @Autowired DeformEngineApi<ModelAndView, DesignFormDataDTO> engineApi;
    @Autowired DeformExtLinkApi<ModelAndView> extLinkApi;
    @Autowired DeformComponentApi componentApi;
    @Autowired DeformOnlineApi onlineApi;
    @Autowired DesignFormAuthMapper authMapper;
    @Autowired DruidProperties druidProperties;
    @Autowired DeformConfig deformConfig;
    @Autowired FreeMarkerConfig freeMarkerConfig;
    @Autowired JdbcTemplate jdbcTemplate;

    /**
     * Saves a design built by form and hands back the same DTO. Callers read getId from it
     * afterwards, so they rely on the save filling the id in on that object.
     */
    private DesignFormDTO saved(String code) {
        DesignFormDTO dto = form(code);
        baseInfoApi.saveOneToMany(dto);
        return dto;
    }

    /**
     * Wraps a JSON string in a data entity that has no code or id; each caller sets those as its
     * call needs.
     */
    private static DesignFormData data(String json) {
        DesignFormData data = new DesignFormData();
        data.setDesformDataJson(json);
        return data;
    }

    @Test
    void formDesigns() {
        String code = code();
        DesignFormDTO main = saved(code);
        DesignFormDTO child = form(code + "m");
        // The parent link makes this a child of main, so hasChild and fetchChildNodeCount on main
        // then see exactly one child.
        child.setParentId(main.getId());
        baseInfoApi.saveOneToMany(child);
        // Relies on form naming every design with a fixed prefix followed by its code.
        assertEquals("表单" + code, baseInfoApi.getByCode(code).getDesformName());
        assertEquals(code, baseInfoApi.getById(main.getId()).getDesformCode());
        assertTrue(baseInfoApi.hasChild(main.getId()));
        assertEquals(1, baseInfoApi.fetchChildNodeCount(main.getId()));
        // The string flag "1" is stored and read back as the integer 1.
        assertTrue(baseInfoApi.setMobileView(child.getId(), "1"));
        assertEquals(1, baseInfoApi.getById(child.getId()).getIzMobileView());
        // queryAllDictItem merges dictionary items into the design JSON, so an option label of the
        // sex dictionary must appear in it.
        assertTrue(baseInfoApi.queryAllDictItem(baseInfoApi.getByCode(code)).getDesformDesignJson().contains("\"label\":\"女\""));
        TranslateDataDTO translate = new TranslateDataDTO();
        translate.setColumn("sex");
        translate.setDictCode("sex");
        // translateColumns returns, per column, the items of the given dictionary; the test
        // expects a fixed text for the first sex item.
        assertEquals("男", baseInfoApi.translateColumns(List.of(translate)).get("sex").get(0).getText());
        // likeRight turns the code into a prefix match, so it finds both the main design and the
        // child whose code ends in m; both list and page therefore count 2.
        QueryWrapper<DesignForm> wrapper = new QueryWrapper<DesignForm>().likeRight("desform_code", code);
        assertEquals(2, baseInfoApi.fetchList(wrapper).size());
        assertEquals(2, baseInfoApi.pageList(wrapper).getTotalRows());
        DesignForm entity = new DesignForm();
        entity.setId(main.getId());
        entity.setDesformName("改名");
        baseInfoApi.updateById(entity);
        DesignFormDataDTO row = new DesignFormDataDTO();
        row.setDesformDataJson("{\"name\":\"甲\"}");
        main.setDesformName("再改名");
        // updateOneToMany writes the design and replaces its data rows. The same row object passed
        // twice yields two rows, and each row carries the design's new name, checked here on the
        // second row.
        baseInfoApi.updateOneToMany(main, List.of(row, row));
        assertEquals("再改名", dataApi.selectByMainId(main.getId()).get(1).getDesformName());
        // Deleting the child and the main design together removes the design by code as well as
        // every data row under main.
        baseInfoApi.delBatchOneToMany(List.of(child.getId(), main.getId()));
        assertNull(baseInfoApi.getByCode(code));
        assertTrue(dataApi.selectByMainId(main.getId()).isEmpty());
    }

    @Test
    void formDataAndOnlineTableData() throws Exception {
        String code = code();
        DesignFormDTO form = saved(code);
        // Import runs text values through the design's field converters. The comma list in hobby
        // becomes a JSON array, and the area path becomes a region code, both checked below.
        dataApi.saveBatchDataByImport(form, List.of(JSON.parseObject("{\"name\":\"张三\",\"age\":30,\"hobby\":\"r,s\",\"area\":\"浙江省/杭州市/西湖区\"}"),
                JSON.parseObject("{\"name\":\"李四\",\"age\":20}")), "m1");
        // A trailing star makes the name filter a prefix match, so only the first imported row
        // matches. Page 1 with size 10 holds it, sorted by age ascending.
        List<DesignFormData> rows = dataApi.queryPage(null, code, 1, 10, Map.of("name", new String[]{"张*"}), "age", "asc").getResult().getRows();
        assertEquals(1, rows.size());
        JSONObject imported = JSON.parseObject(rows.get(0).getDesformDataJson());
        assertEquals(List.of("r", "s"), imported.getJSONArray("hobby"));
        assertEquals("330106", imported.getString("area"));
        // The unfiltered list sorted by age ascending puts the age-20 row first.
        assertEquals("李四", JSON.parseObject(dataApi.queryList(null, code, Map.of(), "age", "asc").getResult().get(0).getDesformDataJson()).getString("name"));
        DesignFormData added = data("{\"name\":\"王五\"}");
        added.setDesformCode(code);
        // addOne returns the new row id in its result; editOne and getById below address the row
        // by it.
        String id = (String) dataApi.addOne(added).getResult();
        added.setDesformDataJson("{\"name\":\"王五五\"}");
        dataApi.editOne(added);
        assertTrue(dataApi.getById(id).getDesformDataJson().contains("王五五"));
        // Deletes by entity and code; getById then returns null rather than throwing.
        dataApi.deleteOne(added, code);
        assertNull(dataApi.getById(id));
        // External add and edit are gated by the URL switch rows for the code, so they are created
        // before extAdd and extEdit are called.
        urlAuthApi.initialUrlAuth(code);
        String extId = (String) dataApi.extAdd(code, data("{\"name\":\"外链\"}")).getResult();
        DesignFormData ext = data("{\"name\":\"外链改\"}");
        ext.setId(extId);
        assertTrue(dataApi.extEdit(code, ext).isSuccess());
        // The overload taking an id string deletes the external row just added.
        dataApi.deleteOne(extId, code);
        // Of the two imported rows, one is removed here, and the added and external rows were
        // already deleted, so exactly one row is left under the form.
        dataApi.deleteBatchMain(List.of(rows.get(0).getId()), code);
        assertEquals(1, dataApi.selectByMainId(form.getId()).size());
        // The code is prefixed with "no", so no saved form matches; the call must throw with code
        // B3005.
        assertEquals("B3005", assertThrows(ServiceException.class, () -> dataApi.queryList(null, "no" + code, Map.of(), null, null)).getErrorCode());

        // The plain table is created only if missing, so reruns against the same database reuse
        // it.
        jdbcTemplate.execute("create table if not exists deform_t_person (id varchar(32) primary key, name varchar(50), age int)");
        DesignFormDataPojo pojo = new DesignFormDataPojo();
        pojo.setTableName("deform_t_person");
        pojo.setFiledNames("name,age");
        pojo.setFormDataMap(Map.of("name", "表行" + code, "age", 7));
        // addFormData inserts into the named table the columns listed in filedNames, with values
        // from the map, and returns the new row id. editFormData then updates that row through
        // tableId.
        String rowId = (String) dataApi.addFormData(pojo).getResult();
        pojo.setTableId(rowId);
        pojo.setFormDataMap(Map.of("name", "表行" + code, "age", 8));
        dataApi.editFormData(pojo);
        // An eq rule on name narrows the query to this test's row, whose age must now read 8 after
        // the edit.
        pojo.setSuperQuery("[{\"field\":\"name\",\"rule\":\"eq\",\"val\":\"表行" + code + "\"}]");
        assertTrue(JSON.toJSONString(dataApi.queryFormDataList(pojo).getResult()).contains("\"age\":8"));
        // The delete reports one affected row.
        assertEquals(1, dataApi.delFormData(pojo).getResult());
        // A table name that carries a backquote and further SQL must be refused with
        // ServiceException instead of being run.
        pojo.setTableName("deform_t_person` where 1=1 -- ");
        assertThrows(ServiceException.class, () -> dataApi.queryFormDataList(pojo));
        baseInfoApi.delOneToMany(form.getId());
    }

    @Test
    void facadeByFormCode() {
        String code = code();
        DesignFormDTO form = saved(code);
        AddDeformDataRequest add = new AddDeformDataRequest();
        add.setDesformCode(code);
        add.setFormData(JSON.parseObject("{\"name\":\"甲\",\"age\":1}"));
        // The facade answers with ResponseData rather than entities; the new row id is its data.
        String id = (String) facadeApi.apiAddData(add).getData();
        EditDeformDataRequest edit = new EditDeformDataRequest();
        edit.setDesformCode(code);
        edit.setDataId(id);
        edit.setFormData(JSON.parseObject("{\"name\":\"乙\",\"age\":2}"));
        assertTrue(facadeApi.apiEditData(edit).getSuccess());
        QueryOrDelDeformDataRequest query = new QueryOrDelDeformDataRequest();
        query.setDesformCode(code);
        query.setDataId(id);
        // apiGetData returns the stored row as a JSONObject, and name must hold the edited value.
        assertEquals("乙", ((JSONObject) facadeApi.apiGetData(query).getData()).getString("name"));
        ListDeformDataRequest list = new ListDeformDataRequest();
        list.setDesformCode(code);
        // The gt rule on age keeps only rows older than 1, which is the edited row with age 2.
        list.setQueryRules("[{\"field\":\"age\",\"rule\":\"gt\",\"val\":\"1\"}]");
        assertEquals(1, ((List<?>) facadeApi.apiGetDataList(list).getData()).size());
        assertTrue(facadeApi.apiDeleteData(query).getSuccess());
        // After the delete, a get does not throw; it answers with code B3004 in the response.
        assertEquals("B3004", facadeApi.apiGetData(query).getCode());
        add.setDesformCode("no" + code);
        // For a code with no saved form, the facade returns an unsuccessful response carrying
        // B3005 instead of throwing.
        ResponseData refused = facadeApi.apiAddData(add);
        assertFalse(refused.getSuccess());
        assertEquals("B3005", refused.getCode());
        add.setFormData(null);
        // The code is still unknown here, yet the answer is B3011, so missing form data is
        // detected before the code lookup.
        assertEquals("B3011", facadeApi.apiAddData(add).getCode());
        baseInfoApi.delOneToMany(form.getId());
    }

    @Test
    void formAuth() {
        String code = code();
        // Each triple is permission type, auth field and a task selector, where "1" means task1
        // and anything else task2. This yields two task1 entries (button submit, field name) and
        // one task2 entry (button reject).
        for (String[] a : new String[][]{{"button", "submit", "1"}, {"field", "name", "1"}, {"button", "reject", "2"}}) {
            DesignFormAuth auth = new DesignFormAuth();
            auth.setDesformCode(code);
            auth.setTaskId(a[2].equals("1") ? "task1" : "task2");
            auth.setPermissionType(a[0]);
            auth.setAuthField(a[1]);
            auth.setAuthValue("w");
            auth.setStatus(1);
            authMapper.insert(auth);
        }
        assertEquals(2, authApi.queryByTaskId("task1", code).size());
        // Only button entries of task1 are kept, keyed by auth field, so the field entry and the
        // task2 button are both left out.
        assertEquals(List.of("submit"), List.copyOf(authApi.fetchButtonsAuth(code, "task1").keySet()));
        DesignFormAuth filter = new DesignFormAuth();
        filter.setDesformCode(code);
        // Filtering by code alone finds all three entries; the empty map passes no paging or sort
        // parameters.
        assertEquals(3, authApi.page(filter, Map.of()).getTotalRows());
        // The column and order parameters sort by authField ascending. Of the two button entries
        // for the code, reject sorts before submit.
        List<DesignFormAuth> buttons = authApi.pageWithPermissionTypeAndDesCode(new DesignFormAuth(), Map.of("column", new String[]{"authField"}, "order", new String[]{"asc"}), "button", code).getRows();
        assertEquals("reject", buttons.get(0).getAuthField());
        // Deleting both button entries by id leaves only the field entry.
        buttons.forEach(b -> authApi.delById(b.getId()));
        assertEquals(1, authApi.page(filter, Map.of()).getTotalRows());
    }

    @Test
    void templetsRoutesAndUrlAuth() {
        String code = code();
        DesignFormDTO form = saved(code);
        DesignFormTempletRequest templet = new DesignFormTempletRequest();
        templet.setTempletCode(code);
        templet.setTempletName("模板");
        // The template body is the shared test design parsed as JSON.
        templet.setTempletJson(JSON.parseObject(DeformTestSupport.DESIGN));
        templetApi.add(templet);
        templet.setTempletName("模板二");
        templetApi.edit(templet);
        assertEquals("模板二", templetApi.detail(templet).getTempletName());
        // The lookup by code must give back the id that add set on the request object.
        assertEquals(templet.getId(), templetApi.fetchEntityByCode(code).getId());
        DesignFormTempletRequest byCode = new DesignFormTempletRequest();
        byCode.setTempletCode(code);
        assertEquals(1, templetApi.findList(byCode).size());
        assertEquals(1, templetApi.findPage(byCode).getTotalRows());
        DesignFormTemplet filter = new DesignFormTemplet();
        filter.setTempletCode(code);
        assertEquals(1, templetApi.page(filter, Map.of()).getTotalRows());
        // The hobby field of the shared design offers two options.
        assertEquals(2, templetApi.findAnalysisOptions(code, "hobby", false, true).size());
        // Exports are written as XLSX, a ZIP container, so the content starts with the bytes PK.
        assertEquals("PK", xlsx(templetApi::export));
        // Deleting by id removes the template, so the lookup by id then gives null.
        templetApi.delBatch(templet.getId());
        assertNull(templetApi.fetchEntityById(templet.getId()));

        DesignFormRouteRequest route = new DesignFormRouteRequest();
        route.setDesformCode(code);
        route.setDesformId(form.getId());
        route.setRouteName("去首页");
        route.setRouteType("3");
        route.setRoutePath("http://127.0.0.1/");
        route.setStatus(1);
        routerApi.add(route);
        route.setRouteName("去首页二");
        routerApi.edit(route);
        assertEquals("去首页二", routerApi.detail(route).getRouteName());
        DesignFormRouteRequest byForm = new DesignFormRouteRequest();
        byForm.setDesformCode(code);
        assertEquals(1, routerApi.findList(byForm).size());
        assertEquals(1, routerApi.findPage(byForm).getTotalRows());
        DesignFormRoute routeFilter = new DesignFormRoute();
        routeFilter.setDesformCode(code);
        // Paging through an entity filter must agree with the request-based findPage above.
        assertEquals(1, routerApi.fetchPageList(routeFilter, Map.of()).getTotalRows());
        assertEquals("PK", xlsx(routerApi::export));
        // This delBatch overload takes a list of ids.
        routerApi.delBatch(List.of(route.getId()));
        assertNull(routerApi.fetchEntityById(route.getId()));

        // Creates the two switch rows for the code that the calls below count and toggle.
        urlAuthApi.initialUrlAuth(code);
        assertEquals(2, urlAuthApi.fetchAllStatusByDesformCode(code).size());
        DesignFormUrlAuth urlFilter = new DesignFormUrlAuth();
        urlFilter.setDesformCode(code);
        assertEquals(2, urlAuthApi.page(urlFilter, Map.of()).getTotalRows());
        // The test relies on the second row being the edit switch, since turning it off must make
        // urlIsPassed for edit false.
        DesignFormUrlAuth edit = urlAuthApi.fetchAllStatusByDesformCode(code).get(1);
        assertTrue(urlAuthApi.setUrlStatus(edit.getId(), null, 0));
        assertFalse(urlAuthApi.urlIsPassed(code, "edit"));
        // Two delete calls, by code and by id list; afterwards exactly one of the two switch rows
        // must remain.
        urlAuthApi.delBatch(code);
        urlAuthApi.delBatch(List.of(edit.getId()));
        assertEquals(1, urlAuthApi.fetchAllStatusByDesformCode(code).size());
        baseInfoApi.delOneToMany(form.getId());
    }

    @Test
    void engineAndExternalLinkViews() throws Exception {
        String code = code();
        DesignFormDTO form = saved(code);
        DesignFormData row = data("{\"name\":\"张三\",\"age\":30}");
        row.setDesformCode(code);
        String id = (String) dataApi.addOne(row).getResult();
        // Views below that take the request read the row id from its parameters.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("id", id);
        // The model is filled for the deform/form template, and rendering must show the stored
        // name as an input value.
        ModelAndView view = engineApi.queryFormViewByCode(code, id, "f1", new ModelAndView());
        assertEquals("deform/form", view.getViewName());
        assertTrue(render(view).contains("value=\"张三\""));
        // formView shows stored values as table cells instead of inputs.
        assertTrue(render(engineApi.formView(code, id, new ModelAndView(), request)).contains("<td>30</td>"));
        assertTrue(render(engineApi.formDetail(code, "task1", new ModelAndView(), request)).contains("张三"));
        // The add view renders empty inputs, as no row is loaded.
        assertTrue(render(engineApi.addDesformData(code, new ModelAndView(), request)).contains("name=\"age\" value=\"\""));
        // These calls assert nothing; rendering still throws if a template does not match its
        // model, which fails the test.
        render(engineApi.formEditByCode(code, id, new ModelAndView(), request));
        render(engineApi.doFormView(new ModelAndView(), code, id, "view", "0", request));
        render(engineApi.queryFormViewById(id, code, "f1", new ModelAndView()));
        render(engineApi.queryFormAutoViewByCode(code, id, "f1", new ModelAndView()));
        DesignFormDataDTO posted = new DesignFormDataDTO();
        posted.setDesformCode(code);
        posted.setDesformDataJson("{\"name\":\"提交值\"}");
        // queryFormViewData renders the posted JSON rather than stored data.
        assertTrue(render(engineApi.queryFormViewData(posted, "ok", "f1", new ModelAndView())).contains("<td>提交值</td>"));
        // The index page lists saved designs, including this one.
        assertTrue(render(engineApi.doIndex(new ModelAndView(), request)).contains(code));
        // The designer page must render the area-linkage widget, which the design contains.
        assertTrue(render(engineApi.desgForm(form.getId(), false, new ModelAndView(), request)).contains("area-linkage"));
        assertEquals("B3005", assertThrows(ServiceException.class, () -> engineApi.formView("no" + code, null, new ModelAndView(), request)).getErrorCode());

        // Calls a count endpoint on the configured search address for an index that has no
        // documents. The response data is a map whose body is the raw JSON text, with count 0.
        ResponseData called = engineApi.customUrlTest(new JSONObject().fluentPut("url", "http://" + deformConfig.getEsBaseUrl() + "/none/_count"), request);
        assertEquals(0, JSON.parseObject((String) ((Map<?, ?>) called.getData()).get("body")).getIntValue("count"));

        // External views are gated by the URL switches, so they are created first; the add view
        // then renders the name input.
        urlAuthApi.initialUrlAuth(code);
        assertTrue(render(extLinkApi.externalAddDesformData(code, "zhangsan", new ModelAndView(), request)).contains("name=\"name\""));
        dataApi.saveBatchDataByImport(form, List.of(JSON.parseObject("{\"name\":\"外链数据\"}")), "way1");
        // The second argument matches the value passed on import, and the edit view must show the
        // imported row's data.
        assertTrue(render(extLinkApi.externalEditDesformData(code, "way1", new ModelAndView(), request)).contains("外链数据"));
        urlAuthApi.setAllUrlStatus(code, 0);
        // With every switch set to 0, external add must fail with B3014.
        assertEquals("B3014", assertThrows(ServiceException.class, () -> extLinkApi.externalAddDesformData(code, "x", new ModelAndView(), request)).getErrorCode());
        DesignFormRouteRequest route = new DesignFormRouteRequest();
        route.setDesformCode(code);
        route.setRouteName("下一步");
        route.setRoutePath("http://127.0.0.1/next");
        route.setStatus(1);
        // The route has status 1, and the success page must render its path as the next step.
        routerApi.add(route);
        assertTrue(render(extLinkApi.doSuccess(code, "task1", new ModelAndView(), request)).contains("http://127.0.0.1/next"));
        routerApi.delBatch(route.getId());
        baseInfoApi.delOneToMany(form.getId());
    }

    /**
     * Runs an export into a mock response and returns its first two bytes as text. Throws
     * IndexOutOfBoundsException if fewer than two bytes were written, so an empty export also
     * fails the caller.
     */
    private static String xlsx(java.util.function.Consumer<MockHttpServletResponse> export) {
        MockHttpServletResponse excel = new MockHttpServletResponse();
        export.accept(excel);
        return new String(excel.getContentAsByteArray(), 0, 2);
    }

    /**
     * Processes the template named after the view with the .ftlh suffix against the view's model.
     * A missing template or an unresolved model value throws, which fails the calling test.
     */
    private String render(ModelAndView view) throws Exception {
        StringWriter out = new StringWriter();
        freeMarkerConfig.getConfiguration().getTemplate(view.getViewName() + ".ftlh").process(view.getModel(), out);
        return out.toString();
    }

    @Test
    void components() {
        // The section info for a token holds the user's departments and role codes. Departments
        // are serialized and reparsed here so that the first title can be read whatever list type
        // is returned.
        Map<String, Object> section = componentApi.fetchUserSectionInfoByToken("zhangsan");
        assertEquals("研发部", JSON.parseArray(JSON.toJSONString(section.get("departs"))).getJSONObject(0).getString("title"));
        assertEquals(List.of("approver"), section.get("roles"));
        SysUserRequest users = new SysUserRequest();
        // A partial real name is enough to find the expected account first.
        users.setRealName("张");
        assertEquals("zhangsan", componentApi.fetchPageSysUsers(users).getRows().get(0).getAccount());
        DictRequest dict = new DictRequest();
        dict.setDictTypeCode("sex");
        // The sex dictionary has two items, so with page size 1 there are 2 pages.
        dict.setPageSize(1);
        assertEquals(2, componentApi.fetchPageDict(dict).getTotalPage());
        // The department tree is read from its root's first child.
        assertEquals("研发部", componentApi.fetchTreeList().get(0).getChildren().get(0).getOrgName());
        assertTrue(((List<?>) componentApi.fetchDbTableListInfo("master", druidProperties).get("tables")).contains("design_form"));
        // The online-form table must report exactly six columns.
        assertEquals(6, ((List<?>) componentApi.fetchDbTableColListInfo("master", null, "design_form_online").get("columns")).size());
        // Page 1 of size 2 on sys_user selects only account, so each row map holds that single
        // key; the first row is admin.
        List<Map> rows = componentApi.getTableDataByColumn(1, 2, "sys_user", List.of("account")).getRows();
        assertEquals(Map.of("account", "admin"), rows.get(0));
        // A column name that carries SQL text must be refused with ServiceException.
        assertThrows(ServiceException.class, () -> componentApi.getTableDataByColumn(null, null, "sys_user", List.of("account from sys_user;")));
        // A token that names no account must throw rather than return an empty map.
        assertThrows(ServiceException.class, () -> componentApi.fetchUserSectionInfoByToken("nobody"));
    }

    @Test
    void onlineForms() {
        String code = code();
        // Both tables are created only if missing, so reruns reuse them.
        jdbcTemplate.execute("create table if not exists deform_t_head (id varchar(32) primary key, title varchar(50))");
        jdbcTemplate.execute("create table if not exists deform_t_line (id varchar(32) primary key, head_id varchar(32), qty int)");
        DesignFormOnlineRequest head = new DesignFormOnlineRequest();
        head.setFormCode(code);
        head.setFormName("在线");
        head.setTableName("deform_t_head");
        onlineApi.add(head);
        head.setSubTables("deform_t_line");
        // Sub tables are attached through an update after the head form exists.
        onlineApi.update(head);
        DesignFormOnlineRequest query = new DesignFormOnlineRequest();
        query.setFormCode(code);
        assertEquals(1, onlineApi.queryPageList(query).getTotalRows());
        // At least the form added above must be listed.
        assertTrue(onlineApi.queryPageListFrom().size() >= 1);
        // The map holds the head table's two columns under "columns" and each sub table's columns
        // under its own name; deform_t_line has three.
        Map<String, List> columns = onlineApi.listByHead(code);
        assertEquals(2, columns.get("columns").size());
        assertEquals(3, columns.get("deform_t_line").size());
        assertEquals(3, onlineApi.listByHeadId("deform_t_line").size());
        // The head row uses the code as its id, so the batch delete below removes it by that
        // value.
        jdbcTemplate.update("insert into deform_t_head (id, title) values (?, ?)", code, "h");
        dataApi.deleteBatchForm(List.of(code), code);
        assertEquals(0, jdbcTemplate.queryForObject("select count(*) from deform_t_head where id = ?", Integer.class, code));
        head.setTableName("no_such_table");
        // An update that names a table missing from the database must throw.
        assertThrows(ServiceException.class, () -> onlineApi.update(head));
        // Drops the sub table. It then disappears from the table list, and listByHead for the code
        // must throw.
        onlineApi.deleteTable(code, "deform_t_line");
        assertTrue(componentApi.fetchDbTableListInfo(null, null).get("tables").toString().indexOf("deform_t_line") < 0);
        assertThrows(ServiceException.class, () -> onlineApi.listByHead(code));
    }
}
