package com.telbetia.unit.mongodb.file.mapper;

import com.telbetia.unit.mongodb.file.entity.MongoFileEntity;

import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.repository.MongoRepository;

/**
 * mongo 文件数据库接口
 */
@Configuration
public interface MongoFileMapper extends MongoRepository<MongoFileEntity, String> {
}
