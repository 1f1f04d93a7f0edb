/*
 * Kafka message holder whose key setter accepts any object, storing its toString, or null for
 * null.
 */
package com.telbetia.unit.kafka.model;

import lombok.Data;

/**
 * kafka消息
 */
@Data
public class Kmessage {

    private String topic;

    private Integer partition;

    private String key;

    private Object val;

    private Long offset;

    public void setKey(Object key) {
        this.key = key == null ? null : key.toString();
    }

}
