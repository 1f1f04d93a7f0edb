/*
 * Stores uploaded files whole inside MongoFileEntity documents through MongoFileMapper and reads
 * them back. Saving copies the name, content type, size and bytes from the multipart file and
 * stamps the current time. Paging turns the default MyBatis-Plus page into a zero-based Spring
 * Data request and queries by example. It then copies the content and total back into the
 * MyBatis-Plus page to build the shared page result.
 */
package com.telbetia.unit.mongodb.file.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.mongodb.api.MongoFileApi;
import com.telbetia.unit.mongodb.file.entity.MongoFileEntity;
import com.telbetia.unit.mongodb.file.mapper.MongoFileMapper;
import com.telbetia.unit.mongodb.file.service.MongoFileService;

import java.util.Date;
import java.util.Optional;

import javax.annotation.Resource;

import lombok.SneakyThrows;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.multipart.MultipartFile;

/**
 * mongo 文件服务实现
 */
public class MongoFileServiceImpl implements MongoFileService, MongoFileApi<MongoFileEntity, String> {

    @Resource
    private MongoFileMapper mongoFileMapper;

    @Override
    @SneakyThrows
    public MongoFileEntity saveFile(MultipartFile file) {
        MongoFileEntity mongoFileEntity = new MongoFileEntity();
        mongoFileEntity.setName(file.getOriginalFilename());
        mongoFileEntity.setType(file.getContentType());
        mongoFileEntity.setSize(file.getSize());
        // getBytes loads the whole file into memory; its checked IOException escapes unchecked
        // through SneakyThrows.
        mongoFileEntity.setContent(file.getBytes());
        mongoFileEntity.setUploadTime(new Date());
        return mongoFileMapper.insert(mongoFileEntity);
    }

    @Override
    public void removeFile(String id) {
        mongoFileMapper.deleteById(id);
    }

    @Override
    public Optional<MongoFileEntity> getFileById(String id) {
        return mongoFileMapper.findById(id);
    }

    @Override
    public PageResult<MongoFileEntity> getFilesByPage(MongoFileEntity mongoFileEntity) {
        Page<MongoFileEntity> page = PageFactory.defaultPage();
        // MyBatis-Plus pages start at 1 and Spring Data pages at 0, so current page 1 with size 10
        // becomes PageRequest.of(0, 10); the example matches on the entity's non-null fields.
        org.springframework.data.domain.Page<MongoFileEntity> result = mongoFileMapper.findAll(Example.of(mongoFileEntity),
                PageRequest.of((int) page.getCurrent() - 1, (int) page.getSize()));
        page.setRecords(result.getContent());
        page.setTotal(result.getTotalElements());
        return PageResultFactory.createPageResult(page);
    }
}
