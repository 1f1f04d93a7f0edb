/*
 * Topic settings: a creation name with one partition and one replica by default, plus a topic and
 * an optional partition for messaging.
 */
package com.telbetia.unit.kafka.model;

import lombok.Data;

/**
 * kafka主题
 */
@Data
public class Ktopic {

    /**
     * 主题名(创建主题用)
     */
    private String name;

    private int numPartitions = 1;

    private int replicationFactor = 1;

    /**
     * 主题名(收发消息用)
     */
    private String topic;

    /**
     * 分区，为空时按订阅消费、由kafka选择发送分区
     */
    private Integer partition;

}
