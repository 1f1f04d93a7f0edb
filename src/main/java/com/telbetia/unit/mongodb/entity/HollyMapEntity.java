package com.telbetia.unit.mongodb.entity;

import java.util.Map;

import lombok.Data;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * map文档
 */
@Data
@Document(collection = "holly_map")
public class HollyMapEntity {

    /**
     * 主键
     */
    @Id
    private String id;

    /**
     * map值
     */
    private Map<String, Object> map;
}
