/*
 * Creates, deletes, describes and lists Kafka topics through an AdminClient. The constructor
 * stores the bootstrap servers once in a static field shared by all instances, and the first
 * config seen wins. Each instance creates its own AdminClient lazily, through the synchronized
 * getAdminClient, on the first operation. Every operation blocks on the admin future and turns any
 * failure into a KafkaException with the metadata error code.
 */
package com.telbetia.unit.kafka.impl;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.kafka.KafkaMetaApi;
import com.telbetia.unit.kafka.config.KafkaConfig;
import com.telbetia.unit.kafka.exception.KafkaException;
import com.telbetia.unit.kafka.exception.enums.KafkaExceptionEnum;
import com.telbetia.unit.kafka.model.Ktopic;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.kafka.clients.admin.AdminClient;
import org.apache.kafka.clients.admin.CreateTopicsResult;
import org.apache.kafka.clients.admin.DeleteTopicsResult;
import org.apache.kafka.clients.admin.KafkaAdminClient;
import org.apache.kafka.clients.admin.NewTopic;
import org.apache.kafka.clients.admin.TopicDescription;
import org.apache.kafka.clients.admin.TopicListing;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kafka客户端API接口实现
 */
public class KafkaMetaApiImpl implements KafkaMetaApi {


    private static final Logger log = LoggerFactory.getLogger(KafkaMetaApiImpl.class);

    /**
     * Per instance and created on first use, but it always points at the static bootstrapServers.
     */
    private AdminClient adminClient;

    /**
     * Static and volatile, so the double-checked write in the constructor happens once and is
     * visible to all instances.
     */
    private static volatile String bootstrapServers=null;


    public KafkaMetaApiImpl(KafkaConfig _kafkaConfig) {
        if(bootstrapServers==null) {
            synchronized (this.getClass()) {
                if (bootstrapServers == null) {
                    bootstrapServers=_kafkaConfig.getBootstrapServers();
                }
            }
        }
    }
    /**
     * 创建topic
     */
    @Override
    public void createTopic(Collection<Ktopic> newTopics) throws KafkaException {
        // 异步方式创建topic,可以使用get()阻塞上一步
        try{
            List<NewTopic> newTopicList=new ArrayList<NewTopic>();
            for(Ktopic topic:newTopics){
                // The replication factor is narrowed to short, so a value outside that range
                // wraps; for example, 70000 becomes 4464.
                newTopicList.add(new NewTopic(topic.getName(),topic.getNumPartitions(),(short)topic.getReplicationFactor()));
            }
            CreateTopicsResult topicResult = getAdminClient().createTopics(newTopicList);
            // all() completes only when every topic in the request succeeds. One failure fails the
            // whole call, even if other topics were created.
            topicResult.all().get();
        }catch (Exception e ){
            log.error("新增topic失败：{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getUserTip(), "新增topic失败", e.getMessage()));
        }
    }

    /**
     * Synchronized so that concurrent first calls on one instance create a single client.
     */
    private synchronized AdminClient getAdminClient() {
        if (adminClient == null) {
            Map<String, Object> props = new HashMap<>(1);
            props.put(org.apache.kafka.clients.CommonClientConfigs.BOOTSTRAP_SERVERS_CONFIG, bootstrapServers);
            adminClient = KafkaAdminClient.create(props);
        }
        return adminClient;
    }

    /**
     * 删除topic
     */
    @Override
    public void deleteTopic(Collection<String> topics) throws KafkaException {
        try{
            // Like creation, deletion fails as a whole if any listed topic fails.
            DeleteTopicsResult topicResult = getAdminClient().deleteTopics(topics);
            //删除可以使用得到的Future实例调用get阻止当前线程，线程返回"null'表示成功，若有它异常则通过ExecutionException返回
            topicResult.all().get();
        }catch (Exception e ){
            log.error("删除topic失败：{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getUserTip(), "删除topic失败", e.getMessage()));

        }
    }

    /**
     * 获取topic详情
     */
    @Override
    public String getTopicInfo(Collection<String> topics) throws KafkaException {
        // An AtomicReference lets the lambdas append to the text. Each partition's toString is
        // followed by a newline, across all topics, in the map's iteration order.
        AtomicReference<String> info=new AtomicReference<>("");
        try{
            Map<String, TopicDescription> topicDescriptions= getAdminClient().describeTopics(topics).all().get();
            topicDescriptions.forEach((topic, description)->{
                        description.partitions().forEach(partition ->{
                            // Concatenating info calls AtomicReference.toString, which yields the
                            // current string value.
                            info.set(info+partition.toString()+"\n");
                        });
                    }
            );

        }catch (Exception e){
            log.error("获取topic失败：{}", e);
            // The message names only the operation, and the cause appears only in the log.
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getUserTip(),"获取topic详情失败"));
        }
        return info.get();
    }

    /**
     * 获取全部topic
     */
    @Override
    public List<String> getAllTopic() throws KafkaException {
        List<String> allTopic=new ArrayList<>();
        try {
            // Maps each listing to its name. Because listTopics is called with default options,
            // internal topics are left out.
            allTopic=getAdminClient().listTopics().listings().get().stream().map(TopicListing::name).collect(Collectors.toList());
        }catch (Exception e){
            log.error("获取全部topic失败：{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_METADATA_ERROR.getUserTip(),"获取全部topic失败"));
        }
        // The initial empty list is replaced on success, and a failure throws before this line, so
        // the initial list is never returned.
        return  allTopic;
    }


}
