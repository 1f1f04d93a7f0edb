/*
 * Chooses whether KafkaProducerPool builds a plain producer or a transactional one.
 */
package com.telbetia.unit.kafka.model;

/**
 * 生产者类型
 */
public enum KproducerType {

    PRODUCER_TYPE_NORMAL,

    PRODUCER_TYPE_TRANCTION

}
