/*
 * Caches Kafka producers by key and index, taking the key from the calling thread's KlocalThread.
 * A caller sets localVar, then getProducer creates or reuses the producer. freeProducer only
 * clears the thread variable, leaving the producer cached for the same key. removeProducer closes
 * and drops every producer under the key. localVar must be set before getProducer or
 * removeProducer, since both read its tid.
 */
package com.telbetia.unit.kafka.impl;

import com.telbetia.unit.kafka.config.KafkaConfig;
import com.telbetia.unit.kafka.model.KlocalThread;
import com.telbetia.unit.kafka.model.KproducerType;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;

/**
 * kafka生产者池，按当前线程的KlocalThread给出生产者
 */
public class KafkaProducerPool {

    /**
     * 当前线程要用的生产者类型和键，取生产者前设置
     */
    public static final ThreadLocal<KlocalThread> localVar = new ThreadLocal<>();

    /**
     * The outer key is the thread variable's tid and the inner key the index; both maps are
     * concurrent, so computeIfAbsent creates at most one producer per pair.
     */
    private final Map<String, Map<Integer, KafkaProducer<String, Object>>> producers = new ConcurrentHashMap<>();

    private final KafkaConfig kafkaConfig;

    public KafkaProducerPool(KafkaConfig kafkaConfig) {
        this.kafkaConfig = kafkaConfig;
    }

    /**
     * 取当前线程键下第index个生产者，没有则创建(事务生产者先初始化事务)
     */
    public KafkaProducer<String, Object> getProducer(int index) {
        KlocalThread local = localVar.get();
        return producers.computeIfAbsent(local.getTid(), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(index, i -> createProducer(local, i));
    }

    /**
     * 用完归还：生产者留在池中供同一键再用，清除线程变量
     */
    public void freeProducer(KafkaProducer<String, Object> producer) {
        localVar.remove();
    }

    /**
     * 关闭并移除当前线程键下的生产者
     */
    public void removeProducer() {
        Map<Integer, KafkaProducer<String, Object>> removed = producers.remove(localVar.get().getTid());
        if (removed != null) {
            removed.values().forEach(KafkaProducer::close);
        }
        localVar.remove();
    }

    private KafkaProducer<String, Object> createProducer(KlocalThread local, int index) {
        Properties props = new Properties();
        props.setProperty(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, kafkaConfig.getBootstrapServers());
        props.setProperty(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, kafkaConfig.getKeySerializer());
        props.setProperty(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, kafkaConfig.getValueSerializer());
        boolean transactional = local.getType() == KproducerType.PRODUCER_TYPE_TRANCTION;
        if (transactional) {
            // The transactional id is tid plus index, so tid order-7 with index 2 gives order-7-2
            // and each cached transactional producer has its own id.
            props.setProperty(ProducerConfig.TRANSACTIONAL_ID_CONFIG, local.getTid() + "-" + index);
        }
        KafkaProducer<String, Object> producer = new KafkaProducer<>(props);
        if (transactional) {
            producer.initTransactions();
        }
        return producer;
    }

}
