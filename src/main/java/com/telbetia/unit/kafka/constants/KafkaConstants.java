/*
 * Holds string constants used by the Kafka exception types.
 */
package com.telbetia.unit.kafka.constants;

public interface KafkaConstants {
	/**
	 * Passed by every KafkaException constructor as the module name.
	 */
	String KAFKA_MODULE_NAME="holly-d-kafka";
	/**
	 * 异常枚举步进code
	 */
	String KAFKA_EXCEPTION_STEP_CODE="40";
}
