/*
 * Declares the contract for storing an uploaded multipart file as a MongoFileEntity, deleting or
 * fetching one by its string id, and listing entities page by page from an entity argument.
 */
package com.telbetia.unit.mongodb.file.service;

import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.mongodb.file.entity.MongoFileEntity;

import java.util.Optional;

import org.springframework.web.multipart.MultipartFile;

/**
 * mongo 文件服务接口
 */
public interface MongoFileService {

    /**
     * 文件保存
     */
    MongoFileEntity saveFile(MultipartFile file);

    /**
     * Removes the stored file whose id matches the one getFileById accepts; nothing is returned.
     */
    void removeFile(String id);

    /**
     * 文件通过id查询
     */
    Optional<MongoFileEntity> getFileById(String id);

    /**
     * 文件分页查询
     */
    PageResult<MongoFileEntity> getFilesByPage(MongoFileEntity mongoFileEntity);

}
