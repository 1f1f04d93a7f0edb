/*
 * Callback that receives a batch of Kmessage records, a context object and an isConsume flag.
 */
package com.telbetia.unit.kafka.model;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@FunctionalInterface
public interface CallbackReceiveMessage {
	void receiveMessage(List<Kmessage> kdatas,Object context,AtomicBoolean isConsume);
}
