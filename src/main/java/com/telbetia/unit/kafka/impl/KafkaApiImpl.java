/*
 * Sends and receives Kafka messages through a static producer pool and per-call consumers. Each
 * sending path first stores a thread id or transactional id and a producer type in the pool's
 * thread-local, then asks the pool for a producer. Plain sends wait on every future, while
 * transactional sends group the whole batch into one transaction. The receive loops poll, wrap
 * records as Kmessage objects and pass each batch to a callback, which ends the loop by clearing
 * the shared AtomicBoolean. topicTransformation chains a consumer to a transactional producer and
 * commits the consumed offsets inside the same transaction as the forwarded records.
 */
package com.telbetia.unit.kafka.impl;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.kafka.KafkaApi;
import com.telbetia.unit.kafka.config.KafkaConfig;
import com.telbetia.unit.kafka.exception.KafkaException;
import com.telbetia.unit.kafka.exception.enums.KafkaExceptionEnum;
import com.telbetia.unit.kafka.model.CallbackReceiveMessage;
import com.telbetia.unit.kafka.model.KlocalThread;
import com.telbetia.unit.kafka.model.Kmessage;
import com.telbetia.unit.kafka.model.KproducerType;
import com.telbetia.unit.kafka.model.Ktopic;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.clients.producer.Callback;
import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.clients.producer.RecordMetadata;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kafka客户端API接口实现
 */
public class KafkaApiImpl implements KafkaApi {
    private static final Logger log = LoggerFactory.getLogger(KafkaApiImpl.class);
    /**
     * Shared by every instance and created once, together with kafkaConfig, by the first
     * constructor that receives a config.
     */
    private static KafkaProducerPool kafkaProducerPool=null;
    /**
     * Volatile so the double-checked test in the constructor sees a finished write, and so a
     * thread that reads a non-null config also sees the pool assigned just before it.
     */
    private static volatile KafkaConfig kafkaConfig=null;


    /**
     * Only the first config wins: once kafkaConfig is set, any config passed to a later instance
     * is ignored.
     */
    public KafkaApiImpl(KafkaConfig _kafkaConfig) {
        if(kafkaConfig==null){
            // Locks on the class object, so concurrent first constructions build only one pool.
            synchronized (this.getClass()) {
                if (kafkaConfig == null) {
                    kafkaProducerPool = new KafkaProducerPool(_kafkaConfig);
                    kafkaConfig = _kafkaConfig;
                }
            }
        }

    }

    /**
     * Creates no state, so its methods work only after some instance has been built with a config.
     */
    public KafkaApiImpl() {
    }

    /**
     * 批量发送普通消息
     */
    public void sendMessage(List<Kmessage> kmessageList) throws KafkaException {

        // The current thread id keys the normal, non-transactional producer.
        String tid=Long.toString(Thread.currentThread().getId());
        // Must be set before getProducer(0), so the pool call runs with this thread's id and type
        // already in place.
        KafkaProducerPool.localVar.set(new KlocalThread(tid,KproducerType.PRODUCER_TYPE_NORMAL));
        // Taken before the empty-list check, so the finally block also returns it when that check
        // throws.
        KafkaProducer <String, Object> kafkaProducer=kafkaProducerPool.getProducer(0);
        try {
            if (kmessageList == null || kmessageList.isEmpty()) {
                // Thrown inside the try, so the catch below rewraps it and puts this exception's
                // message into the user tip.
                throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), "消息不能为空"));
            }
            //异步发送
            List<Future<RecordMetadata>> sent = new ArrayList<>();
            for (Kmessage kmsg : kmessageList) {
                ProducerRecord<String, Object> producerRecord = new ProducerRecord<>(
                        kmsg.getTopic(),
                        kmsg.getPartition(),
                        kmsg.getKey(),
                        kmsg.getVal()
                );
                // send only queues the record; the callback runs later, on the producer's I/O
                // thread, and the futures are waited on below, so a refused record fails this call.
                sent.add(kafkaProducer.send(producerRecord, new Callback() {
                    @Override
                    public void onCompletion(RecordMetadata recordMetadata, Exception e) {
                        // On success, the topic, partition and offset are only read into locals.
                        if (e == null) {
                            String topic = recordMetadata.topic();
                            int partition = recordMetadata.partition();
                            long offset = recordMetadata.offset();
                        } else {
                            log.error("发送消息失败:{}", e);
                            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), recordMetadata));
                        }
                    }
                }));
            }
            // Blocks on each future in send order. The first failed record raises an
            // ExecutionException, and the futures after it are not awaited.
            for (Future<RecordMetadata> future : sent) {
                future.get();
            }
        } catch (Exception e) {
            // Catches validation errors, send failures and interruption from get() alike.
            log.error("发送消息失败:{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), e.getMessage()));
        }

        finally {
            // Gives the producer back to the pool on both the success and the failure path.
            kafkaProducerPool.freeProducer(kafkaProducer);
        }
    }

    /**
     * 获取kafka消息(不是事务消息)
     * @throws KafkaException
     */
    @Override
    public void receiveMessage(String topic, Integer partition,String groupId, CallbackReceiveMessage callback, boolean isAutoCommit) throws KafkaException {
        // Builds a fresh consumer for each call and blocks until the callback clears isNoStop or
        // an exception ends the loop.
        Properties props=new Properties();
        props.setProperty("bootstrap.servers", kafkaConfig.getBootstrapServers());
        props.setProperty("group.id", groupId);
        props.put("client.id", Thread.currentThread().getName());
        List<Kmessage> messageList = new ArrayList();
        //是否自动提交
        props.setProperty("enable.auto.commit","false");
        if(isAutoCommit){
            props.setProperty("enable.auto.commit","true");
            props.setProperty("auto.commit.interval.ms", kafkaConfig.getAutoCommitInterval());
        }
        props.setProperty("key.deserializer", kafkaConfig.keyDeserializer);
        props.setProperty("value.deserializer", kafkaConfig.valueDeserializer);
        props.setProperty("auto.offset.reset", kafkaConfig.autoOffsetReset);
        //创建线程安全的值
        AtomicBoolean isNoStop = new AtomicBoolean(true);
        // Created outside the try, so a constructor failure is not wrapped into KafkaException.
        // Once created, the consumer is closed in finally.
        KafkaConsumer<String, String> kafkaConsumer= new KafkaConsumer<>(props);
        try{

            // A null partition means group-managed subscription. Otherwise the single partition is
            // assigned directly, without group rebalancing.
            if (partition == null) {
                kafkaConsumer.subscribe(Arrays.asList(topic));
            }else{
                ArrayList<TopicPartition> topicPartitions=new ArrayList<>();
                topicPartitions.add(new TopicPartition(topic,partition));
                kafkaConsumer.assign(topicPartitions);
            }
            while (isNoStop.get()){
                // The same list is reused, so the callback sees only the current poll's records
                // and must copy them if it keeps them.
                messageList.clear();
                ConsumerRecords<String,String> consumerRecords=kafkaConsumer.poll(Duration.ofSeconds(1));
                // An empty poll skips the callback, so the loop just rechecks the flag after each
                // one-second timeout.
                if(consumerRecords.isEmpty()){
                    continue;
                }
                for(ConsumerRecord<String,String> consumerRecord: consumerRecords) {
                    Object key = consumerRecord.key();
                    Object value = consumerRecord.value();
                    Kmessage message = new Kmessage();
                    message.setTopic(consumerRecord.topic());
                    message.setPartition(consumerRecord.partition());
                    message.setKey(key);
                    message.setOffset(consumerRecord.offset());
                    message.setVal(value);
                    messageList.add(message);
                }
                // With auto commit the callback gets a null consumer. Otherwise it gets the
                // consumer so it can commit offsets itself.
                if(isAutoCommit) {
                    callback.receiveMessage(messageList, null,isNoStop);
                }else{
                    callback.receiveMessage(messageList, kafkaConsumer, isNoStop);
                }
            }
        }catch (Exception e){
            // Exceptions thrown by the callback also land here and are rewrapped.
            log.error("获取全部topic失败:{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_RECEIVE_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_RECEIVE_ERROR.getUserTip(), e.getMessage()));
        }finally {
            kafkaConsumer.close();
        }

    }


    /**
     * 发送事务消息
     */
    @Override
    public void sendMessageWithTranactions(List<Kmessage> kmessageList) throws KafkaException {
        // The configured transactional id with a fixed prefix, so every call uses the same
        // transactional id.
        String tid="holl_"+kafkaConfig.getTranactionalId();
        KafkaProducerPool.localVar.set(new KlocalThread(tid,KproducerType.PRODUCER_TYPE_TRANCTION));
        // The producer is fetched before the empty check, so an empty list throws after the pool
        // has been asked for a producer.
        KafkaProducer <String, Object> kafkaProducer=kafkaProducerPool.getProducer(0);
        if(kmessageList==null||kmessageList.isEmpty()){
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), "发送消息不能为空"));
        }

        try{
            // All records go into one transaction. Nothing becomes visible to read_committed
            // consumers until commitTransaction succeeds.
            kafkaProducer.beginTransaction();
            for(Kmessage kmsg:kmessageList){
                ProducerRecord<String, Object> producerRecord = new ProducerRecord<>(
                        kmsg.getTopic(),
                        kmsg.getPartition(),
                        kmsg.getKey(),
                        kmsg.getVal());
                kafkaProducer.send(producerRecord);
            }
            kafkaProducer.commitTransaction();
        }catch (Exception e){
            // Aborts the whole batch, then removes this thread's producer from the pool before
            // rethrowing.
            kafkaProducer.abortTransaction();
            log.error("事务发送数据:{}", e);
            kafkaProducerPool.removeProducer();
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), e.getMessage()));
        }
    }

/**
     * Topic1 -- 》Topic2
     *
     * @param groupId
     * @param fromTopic 从哪个 Topic 拿数据
     * @param toTopic 发到哪儿去
     * @param transformationCallBack
     **/
    @Override
    public void topicTransformation(String groupId,String tranactionId, Ktopic fromTopic,Ktopic toTopic, CallbackReceiveMessage transformationCallBack) {
        KafkaConsumer<String, String> kafkaConsumer=null;
        try {
            // A null id falls back to the configured transactional id.
            if(tranactionId==null){
                tranactionId=kafkaConfig.tranactionalId;
            }
            String tid="holl_"+tranactionId;
            KafkaProducerPool.localVar.set(new KlocalThread(tid,KproducerType.PRODUCER_TYPE_TRANCTION));
            KafkaProducer <String, Object> kafkaProducer=kafkaProducerPool.getProducer(0);
            // 创建消费者
            kafkaConsumer = makeConsumer(groupId,fromTopic);

            List<Kmessage> messageList = new ArrayList();
            AtomicBoolean isNoStop = new AtomicBoolean(true);
            // Each iteration is one transaction: it polls, forwards the records, adds the offsets
            // and commits, until the callback clears isNoStop.
            while (isNoStop.get()) {
                try {
                    messageList.clear();
                    // 开启事务
                    kafkaProducer.beginTransaction();
                    //每次提交的offset都不同，因此每次提交都要重置
                    Map<TopicPartition, OffsetAndMetadata> offsetMap = new HashMap<>();
                    // An empty poll leaves the for loop unexecuted, yet a transaction is still
                    // begun and committed with an empty offset map.
                    ConsumerRecords<String, String> consumerRecords = kafkaConsumer.poll(Duration.ofSeconds(5));
                    for (ConsumerRecord<String, String> consumerRecord : consumerRecords) {
                        try {
                            Object key = consumerRecord.key();
                            Object value = consumerRecord.value();
                            long offset = consumerRecord.offset();
                            Kmessage message = new Kmessage();
                            message.setTopic(consumerRecord.topic());
                            message.setPartition(consumerRecord.partition());
                            message.setKey(key);
                            message.setVal(value);
                            // The list grows within one poll, so for three records the callback
                            // receives lists of size 1, 2 and then 3.
                            messageList.add(message);
                            //记录该分区下一次要消费的offset
                            offsetMap.put(new TopicPartition(consumerRecord.topic(), consumerRecord.partition()),
                                    new OffsetAndMetadata(offset + 1));
                            // The callback gets the live message object, so changes it makes to
                            // the key or value are what is sent to toTopic.
                            transformationCallBack.receiveMessage(messageList, kafkaConsumer, isNoStop);
                            // 把转换好的数据发送出去
                            ProducerRecord<String, Object> producerRecord = new ProducerRecord<>(
                                    toTopic.getTopic(),
                                    toTopic.getPartition(),
                                    message.getKey(),
                                    message.getVal()
                            );
                            Future<RecordMetadata> future = kafkaProducer.send(producerRecord);
                            // Waits for each forwarded record, so a send failure surfaces here,
                            // inside the per-record catch.
                            future.get();
                        } catch (Exception e) {
                            /**
                             * 处理出现异常就回滚事务
                             */
                            kafkaProducer.abortTransaction();
                            // After the abort, the exception passes through the catch below and
                            // then the outer catch, which turns it into a KafkaException and ends
                            // the loop.
                            throw new RuntimeException(e);
                        }
                    }
                    //将offset提交到事务中
                    kafkaProducer.sendOffsetsToTransaction(offsetMap, groupId);
                    // 提交事务
                    kafkaProducer.commitTransaction();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }catch (Exception e){
            log.error("kafkaFromT2T:{}", e);
            throw new KafkaException(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getErrorCode(), StrUtil.format(KafkaExceptionEnum.KAFKA_MQ_SEND_ERROR.getUserTip(), e.getMessage()));
        }finally {
            // Removes this thread's transactional producer from the pool, whether the loop ended
            // normally or by an exception.
            kafkaProducerPool.removeProducer();
            if(kafkaConsumer!=null){
                kafkaConsumer.close();
                kafkaConsumer=null;
            }
        }
    }

    /**
     * 创建消费者
     * @return 已订阅或已分配分区的消费者
     **/
    private KafkaConsumer<String, String> makeConsumer(String groupId,Ktopic fromTopic) {
        // Builds the consumer for topicTransformation: offsets are committed only through the
        // producer's transaction, and records are read only from committed transactions.
        Properties props=new Properties();
        props.setProperty("bootstrap.servers", kafkaConfig.getBootstrapServers());
        props.setProperty("group.id", groupId);
        props.put("client.id", Thread.currentThread().getName());
        /**
         *配置消费端的隔离级别为已提交读(表明消费端只能消费生产端已提交的在一个事务内的多条消息)
         */
        props.put("isolation.level","read_committed");
        /**
         * 不要向kafka提交, 而是交由事务提交
         */
        props.setProperty("enable.auto.commit","false");
        props.setProperty("auto.commit.interval.ms", kafkaConfig.getAutoCommitInterval());
        props.setProperty("key.deserializer", kafkaConfig.keyDeserializer);
        props.setProperty("value.deserializer", kafkaConfig.valueDeserializer);
        props.setProperty("auto.offset.reset", kafkaConfig.autoOffsetReset);
        KafkaConsumer<String, String> kafkaConsumer= new KafkaConsumer<>(props);
        // Same rule as in receiveMessage: a null partition subscribes to the topic, and a set
        // partition is assigned directly.
        if (fromTopic.getPartition() == null) {
            kafkaConsumer.subscribe(Arrays.asList(fromTopic.getTopic()));
        }else{
            ArrayList<TopicPartition> topicPartitions=new ArrayList<>();
            topicPartitions.add(new TopicPartition(fromTopic.getTopic(),fromTopic.getPartition()));
            kafkaConsumer.assign(topicPartitions);
        }
        return kafkaConsumer;
    }

}
