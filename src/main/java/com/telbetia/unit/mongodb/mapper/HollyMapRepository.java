package com.telbetia.unit.mongodb.mapper;

import com.telbetia.unit.mongodb.entity.HollyMapEntity;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * @description: 操作map类型
 */
@Configuration
public interface HollyMapRepository extends MongoRepository<HollyMapEntity, String> {



}
