/*
 * Generic file storage operations keyed by ID: save an uploaded multipart file, remove it, fetch
 * it optionally, and page by an example entity.
 */
package com.telbetia.unit.mongodb.api;

import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.util.Optional;

import org.springframework.web.multipart.MultipartFile;

/**
 * mongo 文件操作接口
 */
public interface MongoFileApi<T, ID> {

    T saveFile(MultipartFile file);

    void removeFile(ID id);

    Optional<T> getFileById(ID id);

    PageResult<T> getFilesByPage(T entity);
}
