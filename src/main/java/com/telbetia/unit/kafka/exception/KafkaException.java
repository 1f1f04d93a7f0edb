/*
 * Wraps Kafka failures in the shared ServiceException, tagging each one with the module name from
 * KafkaConstants.
 */
package com.telbetia.unit.kafka.exception;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.kafka.constants.KafkaConstants;

public class KafkaException extends ServiceException {

	private static final long serialVersionUID = 1L;

	public KafkaException(String errorCode, String userTip) {
		super(KafkaConstants.KAFKA_MODULE_NAME, errorCode, userTip);
	}
	/**
	 * Takes only the error code from the enum and uses the caller's tips as the message.
	 */
	public KafkaException(AbstractExceptionEnum exception,String tips) {
		super(KafkaConstants.KAFKA_MODULE_NAME, exception.getErrorCode(), tips);
	}
	/**
	 * Passes the whole enum to the superclass instead of extracting its fields.
	 */
	public KafkaException(AbstractExceptionEnum exception) {
		super(KafkaConstants.KAFKA_MODULE_NAME, exception);
	}
	
}
