/*
 * Value set in KafkaProducerPool.localVar to choose the producer key and whether the producer is
 * transactional.
 */
package com.telbetia.unit.kafka.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 当前线程要用的生产者
 */
@Data
@AllArgsConstructor
public class KlocalThread {

    /**
     * 生产者的键(事务生产者以它加序号为事务id)
     */
    private String tid;

    private KproducerType type;

}
