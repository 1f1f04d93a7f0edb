/*
 * Kafka client settings defaulting to string serializers and deserializers, a 1000 ms auto-commit
 * interval and earliest offset reset; the producer pool reads the bootstrap servers and both
 * serializers.
 */
package com.telbetia.unit.kafka.config;

import lombok.Data;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.apache.kafka.common.serialization.StringSerializer;

/**
 * kafka客户端配置
 */
@Data
public class KafkaConfig {

    /**
     * broker地址，如 host1:9092,host2:9092
     */
    public String bootstrapServers;

    /**
     * 自动提交间隔(毫秒)
     */
    public String autoCommitInterval = "1000";

    /**
     * 事务id
     */
    public String tranactionalId;

    /**
     * These are class names, so a different codec is set by its fully qualified name.
     */
    public String keyDeserializer = StringDeserializer.class.getName();

    public String valueDeserializer = StringDeserializer.class.getName();

    public String keySerializer = StringSerializer.class.getName();

    public String valueSerializer = StringSerializer.class.getName();

    public String autoOffsetReset = "earliest";

}
