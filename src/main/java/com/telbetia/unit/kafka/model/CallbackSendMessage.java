/*
 * Callback that reports a send outcome for a Kmessage batch through an AtomicBoolean status.
 */
package com.telbetia.unit.kafka.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@FunctionalInterface
public interface CallbackSendMessage {
	/**
	 * 返回消息发送状态
	 */
	void sendMessageStatus(List<Kmessage> kdatas,Object context,AtomicBoolean status);

}
