/*
 * Generic CRUD contract for documents of type T keyed by ID, with an optional single lookup.
 */
package com.telbetia.unit.mongodb.api;

import java.util.List;
import java.util.Optional;

/**
 * mongodb 文档操作接口
 */
public interface MongodbApi<T, ID> {

    T insert(T entity);

    T update(T entity);

    void deleteById(ID id);

    Optional<T> findById(ID id);

    List<T> findAll();
}
