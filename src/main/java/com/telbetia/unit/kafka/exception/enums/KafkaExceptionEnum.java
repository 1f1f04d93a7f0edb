/*
 * Lists the Kafka error kinds, each pairing an error code with a user tip. Every constant uses
 * KafkaConstants.KAFKA_EXCEPTION_STEP_CODE, so only the tip tells them apart.
 */
package com.telbetia.unit.kafka.exception.enums;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.kafka.constants.KafkaConstants;

public enum KafkaExceptionEnum implements AbstractExceptionEnum {
	
	KAFKA_MQ_SEND_ERROR(KafkaConstants.KAFKA_EXCEPTION_STEP_CODE, "kafka发送消息失败"),
	KAFKA_MQ_RECEIVE_ERROR(KafkaConstants.KAFKA_EXCEPTION_STEP_CODE, "kafka接收消息失败"),
	KAFKA_MQ_TOPIC2TOPIC_ERROR(KafkaConstants.KAFKA_EXCEPTION_STEP_CODE, "kafka接收topic并"),
	/**
	 * This tip holds two {} placeholders that the enum itself never fills.
	 */
	KAFKA_MQ_METADATA_ERROR(KafkaConstants.KAFKA_EXCEPTION_STEP_CODE, "kafka获取元数据失败:{}:{}");

	private final String errorCode;
	private final String userTip;

	KafkaExceptionEnum(String errorCode, String userTip) {
		this.errorCode = errorCode;
		this.userTip = userTip;
	}

	@Override
	public String getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Not part of AbstractExceptionEnum, so callers need the enum type to read it.
	 */
	public String getUserTip() {
		return this.userTip;
	}

}
