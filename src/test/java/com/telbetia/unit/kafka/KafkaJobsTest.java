/*
 * Runs the Kafka client wrappers against a one-broker embedded cluster started once for the whole
 * class. It covers plain and transactional sends, callback-driven consumption, topic-to-topic
 * transformation and topic administration. The broker and both APIs are static, so tests share the
 * cluster and each uses its own topic names and consumer groups. Consumption hands each polled
 * batch to a callback together with the consumer and an atomic flag, and the tests clear that flag
 * to end the loop. Results are checked with a separate read_committed consumer built from the
 * broker's test properties.
 */
package com.telbetia.unit.kafka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import com.telbetia.unit.kafka.config.KafkaConfig;
import com.telbetia.unit.kafka.exception.KafkaException;
import com.telbetia.unit.kafka.impl.KafkaApiImpl;
import com.telbetia.unit.kafka.impl.KafkaMetaApiImpl;
import com.telbetia.unit.kafka.model.Kmessage;
import com.telbetia.unit.kafka.model.Ktopic;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.serialization.StringDeserializer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.slf4j.LoggerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.kafka.test.utils.KafkaTestUtils;

/**
 * The Kafka client's jobs against an embedded broker.
 */
@Timeout(120)
class KafkaJobsTest {

    static EmbeddedKafkaBroker broker;
    static KafkaApi api;
    static KafkaMetaApi meta;

    @BeforeAll
    static void start() {
        ((ch.qos.logback.classic.Logger) LoggerFactory.getLogger("ROOT")).setLevel(Level.WARN);
        // On a single broker, the transaction log's replication factor and minimum ISR must both
        // be 1. A rebalance delay of 0 lets groups start at once. The 4000-byte message cap is
        // what the 5000-character payloads below exceed.
        broker = new EmbeddedKafkaBroker(1)
                .brokerProperty("transaction.state.log.replication.factor", "1")
                .brokerProperty("transaction.state.log.min.isr", "1")
                .brokerProperty("group.initial.rebalance.delay.ms", "0")
                .brokerProperty("message.max.bytes", "4000");
        // afterPropertiesSet starts the broker, and it must run before getBrokersAsString can
        // return an address.
        broker.afterPropertiesSet();
        KafkaConfig config = new KafkaConfig();
        config.setBootstrapServers(broker.getBrokersAsString());
        // A transactional id is set here because sendMessageWithTranactions is used in a test
        // below.
        config.setTranactionalId("jobs");
        api = new KafkaApiImpl(config);
        meta = new KafkaMetaApiImpl(config);
    }

    @AfterAll
    static void stop() {
        broker.destroy();
    }

    @Test
    void sendThenReceiveWithAndWithoutAutoCommit() {
        api.sendMessage(messages("plain", "a", "b", "c"));
        // Each new group reads the topic from its start. The auto group relies on the client to
        // commit offsets, while the manual group commits inside the callback.
        assertEquals(List.of("a", "b", "c"), receive("plain", "auto", true, 3));
        assertEquals(List.of("a", "b", "c"), receive("plain", "manual", false, 3));
        // After d is sent, both groups resume past their committed offsets and get only the new
        // record, which shows that both commit modes stored their progress.
        api.sendMessage(messages("plain", "d"));
        assertEquals(List.of("d"), receive("plain", "auto", true, 1));
        assertEquals(List.of("d"), receive("plain", "manual", false, 1));
        // An empty batch and a record over message.max.bytes both surface as KafkaException.
        assertThrows(KafkaException.class, () -> api.sendMessage(new ArrayList<>()));
        assertThrows(KafkaException.class, () -> api.sendMessage(messages("plain", "z".repeat(5000))));
    }

    @Test
    void transactionalBatchIsSeenByReadCommittedConsumer() {
        api.sendMessageWithTranactions(messages("tx", "x", "y"));
        assertEquals(List.of("x", "y"), readCommitted("tx", 2));
        List<Kmessage> bad = messages("tx", "z".repeat(5000));
        // The oversized batch fails, and the later read_committed check sees x, y, z with no
        // 5000-character record, so that failed transaction never became visible.
        assertThrows(KafkaException.class, () -> api.sendMessageWithTranactions(bad));
        api.sendMessageWithTranactions(messages("tx", "z"));
        assertEquals(List.of("x", "y", "z"), readCommitted("tx", 3));
    }

    @Test
    void topicTransformationForwardsChangedRecords() {
        api.sendMessage(messages("src", "p", "q"));
        AtomicInteger seen = new AtomicInteger();
        // The source topic has no partition set, and the destination uses partition 0. The
        // callback upper-cases the last record of each batch and clears the flag on its second
        // call.
        api.topicTransformation("t2t", null, topic("src", null), topic("dest", 0), (list, consumer, go) -> {
            Kmessage last = list.get(list.size() - 1);
            last.setVal(last.getVal().toString().toUpperCase());
            go.set(seen.incrementAndGet() < 2);
        });
        // dest is read with read_committed, so the forwarded records must have been committed.
        assertEquals(List.of("P", "Q"), readCommitted("dest", 2));
    }

    @Test
    void topicAdmin() throws InterruptedException {
        Ktopic topic = new Ktopic();
        topic.setName("meta");
        topic.setNumPartitions(2);
        meta.createTopic(List.of(topic));
        // Creating a topic that already exists fails with KafkaException rather than being
        // ignored.
        assertThrows(KafkaException.class, () -> meta.createTopic(List.of(topic)));
        assertTrue(meta.getAllTopic().contains("meta"));
        // The info text for this two-partition topic has two lines.
        assertEquals(2, meta.getTopicInfo(List.of("meta")).split("\n").length);
        meta.deleteTopic(List.of("meta"));
        // The broker deletes topics asynchronously, so the loop polls up to 50 times at 200 ms,
        // about 10 seconds, before asserting the topic is gone.
        for (int i = 0; i < 50 && meta.getAllTopic().contains("meta"); i++) {
            Thread.sleep(200);
        }
        assertTrue(!meta.getAllTopic().contains("meta"));
    }

    /**
     * Collects values until count have arrived, then clears the flag. With auto-commit off, it
     * commits synchronously after each batch, so the group's next read starts past these records.
     */
    private static List<Object> receive(String topic, String group, boolean autoCommit, int count) {
        List<Object> got = new ArrayList<>();
        api.receiveMessage(topic, null, group, (list, consumer, go) -> {
            list.forEach(m -> got.add(m.getVal()));
            if (!autoCommit) {
                ((KafkaConsumer<?, ?>) consumer).commitSync();
            }
            go.set(got.size() < count);
        }, autoCommit);
        return got;
    }

    private static List<Object> readCommitted(String topic, int count) {
        // Group check has auto-commit off, so every call re-reads partition 0 from its start. That
        // is why the tx test expects x, y again before z.
        Map<String, Object> props = KafkaTestUtils.consumerProps("check", "false", broker);
        props.put("isolation.level", "read_committed");
        // This overrides the key deserializer that consumerProps sets, so keys decode as strings.
        props.put("key.deserializer", StringDeserializer.class);
        List<Object> got = new ArrayList<>();
        try (KafkaConsumer<String, String> consumer = new KafkaConsumer<>(props)) {
            // Partition 0 is assigned directly instead of subscribing, so no group rebalance is
            // needed. All test messages go to partition 0.
            consumer.assign(List.of(new TopicPartition(topic, 0)));
            // The loop has no limit of its own. The class-level 120-second timeout ends a test
            // whose records never arrive.
            while (got.size() < count) {
                consumer.poll(Duration.ofSeconds(1)).forEach(r -> got.add(r.value()));
            }
        }
        return got;
    }

    /**
     * Each message gets only topic, partition 0 and a value.
     */
    private static List<Kmessage> messages(String topic, String... vals) {
        List<Kmessage> list = new ArrayList<>();
        for (String val : vals) {
            Kmessage message = new Kmessage();
            message.setTopic(topic);
            message.setPartition(0);
            message.setVal(val);
            list.add(message);
        }
        return list;
    }

    /**
     * partition may be null; the transformation test passes null for the source and 0 for the
     * destination.
     */
    private static Ktopic topic(String name, Integer partition) {
        Ktopic topic = new Ktopic();
        topic.setTopic(name);
        topic.setPartition(partition);
        return topic;
    }
}
