/*
 * Declares the messaging operations: sending a batch of Kmessage objects, with or without a
 * transaction; consuming one topic partition through a CallbackReceiveMessage; and relaying
 * records from one Ktopic to another under a group and transaction id. Only sendMessage declares
 * KafkaException.
 */
package com.telbetia.unit.kafka;

import com.telbetia.unit.kafka.exception.KafkaException;
import com.telbetia.unit.kafka.model.CallbackReceiveMessage;
import com.telbetia.unit.kafka.model.Kmessage;
import com.telbetia.unit.kafka.model.Ktopic;

import java.util.List;

public interface KafkaApi {
	/*
	 *  发送
	 */
	void sendMessage(List<Kmessage> message)  throws KafkaException ;
	/*消费*/
	void receiveMessage(String topic,Integer partition,String groupId,CallbackReceiveMessage callback,boolean isAutoCommit);
	/*发布带事务*/
	void sendMessageWithTranactions(List<Kmessage> message);
	/*kafka 内部转换*/
	void topicTransformation(String groupId,String tranactionId,Ktopic fromTopic,Ktopic toTopic,CallbackReceiveMessage transformationCallBack);
	
	
}
