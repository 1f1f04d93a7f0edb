/*
 * Checks the MongoDB starter's beans: a generic map-document API, and a file API that stores
 * uploads as documents and returns them in pages. Each test first empties its own collection
 * through MongoTemplate, so the order of tests does not matter. File paging reads pageNo and
 * pageSize from the request bound to the current thread. The test binds a mock request for this,
 * and the after-each hook unbinds it again.
 */
package com.telbetia.unit.mongodb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.mongodb.api.MongoFileApi;
import com.telbetia.unit.mongodb.api.MongodbApi;
import com.telbetia.unit.mongodb.entity.HollyMapEntity;
import com.telbetia.unit.mongodb.service.HollyMapService;
import com.telbetia.unit.mongodb.file.entity.MongoFileEntity;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Map documents and files kept in the in-memory MongoDB through the beans the starter hands out.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MongoJobsTest {

    @Autowired
    MongodbApi<HollyMapEntity, String> mapApi;

    @Autowired
    HollyMapService mapService;

    @Resource
    MongoFileApi<MongoFileEntity, String> mongoFileApi;

    @Resource
    MongoTemplate mongoTemplate;

    @AfterEach
    void unbind() {
        // Clears the request that filesSaveReadPageRemove bound to the thread, so its paging
        // parameters do not leak into other tests.
        RequestContextHolder.resetRequestAttributes();
    }

    private HollyMapEntity map(String id, Map<String, Object> values) {
        HollyMapEntity entity = new HollyMapEntity();
        entity.setId(id);
        entity.setMap(values);
        return entity;
    }

    @Test
    void mapDocumentsInsertFindUpdateDelete() {
        // Emptying the collection first means findAll sees only the two documents inserted here.
        mongoTemplate.remove(new Query(), HollyMapEntity.class);
        mapApi.insert(map("a", Map.of("x", 1, "y", "two")));
        mapApi.insert(map("b", Map.of("x", 3)));
        assertEquals(Map.of("x", 1, "y", "two"), mapApi.findById("a").get().getMap());
        // The ids are sorted so the check does not depend on the order findAll returns.
        assertEquals("[a, b]", mapApi.findAll().stream().map(HollyMapEntity::getId).sorted().collect(Collectors.toList()).toString());
        // Inserting an existing id throws Spring's DuplicateKeyException instead of overwriting
        // the document.
        assertThrows(DuplicateKeyException.class, () -> mapApi.insert(map("a", Map.of("x", 9))));

        // update replaces the whole map: afterwards only z is present, and x and y are gone.
        mapApi.update(map("a", Map.of("z", true)));
        assertEquals(Map.of("z", true), mapApi.findById("a").get().getMap());
        mapApi.deleteById("a");
        assertFalse(mapApi.findById("a").isPresent());
        assertEquals(1, mapApi.findAll().size());
        // The injected MongodbApi and HollyMapService are the same bean instance.
        assertSame(mapApi, mapService);
    }

    @Test
    void filesSaveReadPageRemove() {
        mongoTemplate.remove(new Query(), MongoFileEntity.class);
        // The returned entity carries the generated id, which is kept for the read and removal
        // checks below.
        MongoFileEntity saved = mongoFileApi.saveFile(new MockMultipartFile("file", "a.txt", "text/plain", "hello".getBytes()));
        for (String name : new String[]{"b.txt", "c.txt"}) {
            mongoFileApi.saveFile(new MockMultipartFile("file", name, "text/plain", name.getBytes()));
        }
        mongoFileApi.saveFile(new MockMultipartFile("file", "d.png", "image/png", new byte[]{1, 2}));
        MongoFileEntity read = mongoFileApi.getFileById(saved.getId()).get();
        assertArrayEquals("hello".getBytes(), read.getContent());
        assertEquals("a.txt", read.getName());
        // size is the byte count: hello is 5 bytes.
        assertEquals(5L, read.getSize());

        // Paging parameters come from the current request rather than from arguments, so a mock
        // request asking for page 2 of size 2 is bound to the thread.
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("pageNo", "2");
        request.setParameter("pageSize", "2");
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        MongoFileEntity example = new MongoFileEntity();
        example.setType("text/plain");
        // The example matches on type: three of the four files are text/plain. With a page size of
        // 2 that makes two pages, and page 2 holds the single remaining row.
        PageResult<MongoFileEntity> page = mongoFileApi.getFilesByPage(example);
        assertEquals(3, page.getTotalRows());
        assertEquals(2, page.getTotalPage());
        assertEquals(2, page.getPageNo());
        assertEquals(1, page.getRows().size());

        mongoFileApi.removeFile(saved.getId());
        assertFalse(mongoFileApi.getFileById(saved.getId()).isPresent());
    }
}
