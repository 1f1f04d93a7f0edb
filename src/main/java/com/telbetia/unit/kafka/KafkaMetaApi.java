/*
 * Declares topic administration: create topics from Ktopic descriptions, delete or describe topics
 * by name, and list every topic name.
 */
package com.telbetia.unit.kafka;

import com.telbetia.unit.kafka.model.Ktopic;

import java.util.Collection;
import java.util.List;

public interface KafkaMetaApi {
	/*创建主题*/
	void createTopic(Collection<Ktopic> topics);
	/*删除主题*/
	void deleteTopic(Collection<String> topics);
	/*主题信息*/
	String getTopicInfo(Collection<String> topicNames);
	/*查询所有主题*/
	List<String> getAllTopic();
}
