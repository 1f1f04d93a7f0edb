/*
 * Declares the create, update, delete-by-id and lookup operations for HollyMapEntity documents
 * keyed by a String id.
 */
package com.telbetia.unit.mongodb.service;

import com.telbetia.unit.mongodb.entity.HollyMapEntity;

import java.util.List;
import java.util.Optional;

/**
 * @description: HollyMap接口
 */
public interface HollyMapService {

    HollyMapEntity insert(HollyMapEntity hollyMapEntity);
    HollyMapEntity update(HollyMapEntity hollyMapEntity);

    void deleteById(String id);

    Optional<HollyMapEntity> findById(String id);
    List<HollyMapEntity> findAll();



}
