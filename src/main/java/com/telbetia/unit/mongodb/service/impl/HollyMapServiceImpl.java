/*
 * Serves both this service contract and the generic MongodbApi by passing each call straight to
 * the injected Spring Data repository, with no mapping of its own.
 */
package com.telbetia.unit.mongodb.service.impl;

import com.telbetia.unit.mongodb.api.MongodbApi;
import com.telbetia.unit.mongodb.entity.HollyMapEntity;
import com.telbetia.unit.mongodb.mapper.HollyMapRepository;
import com.telbetia.unit.mongodb.service.HollyMapService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @description: map接口实现
 */
@Service
public class HollyMapServiceImpl implements HollyMapService,MongodbApi<HollyMapEntity,String> {

    @Resource
    private HollyMapRepository hollyMapRepository;

    @Override
    public HollyMapEntity insert(HollyMapEntity hollyMapEntity) {
        // Spring Data's insert always issues a Mongo insert, so an entity whose id already exists
        // fails with a duplicate-key error rather than overwriting.
        return hollyMapRepository.insert(hollyMapEntity);
    }

    @Override
    public HollyMapEntity update(HollyMapEntity hollyMapEntity) {
        // save replaces the document with the same id, or inserts one when none exists, so update
        // can also create records.
        return hollyMapRepository.save(hollyMapEntity);
    }

    @Override
    public void deleteById(String id) {
        hollyMapRepository.deleteById(id);
    }

    @Override
    public Optional<HollyMapEntity> findById(String id) {
        // Yields an empty Optional, not null, when no document has this id.
        return hollyMapRepository.findById(id);
    }

    @Override
    public List<HollyMapEntity> findAll() {
        return hollyMapRepository.findAll();
    }
}
