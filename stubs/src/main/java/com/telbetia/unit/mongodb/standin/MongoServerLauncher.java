// Stand-in for the MongoDB server: mongo-java-server keeps the documents in memory in this JVM.
package com.telbetia.unit.mongodb.standin;

import java.util.Collections;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Component;

/**
 * With spring.data.mongodb.port 0, starts the in-memory server on a free port and points the Mongo client at it.
 */
@Component
@ConditionalOnProperty(name = "spring.data.mongodb.port", havingValue = "0")
public class MongoServerLauncher implements BeanFactoryPostProcessor, EnvironmentAware, DisposableBean {

    private final MongoServer server = new MongoServer(new MemoryBackend());

    private ConfigurableEnvironment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = (ConfigurableEnvironment) environment;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        int port = server.bind().getPort();
        environment.getPropertySources().addFirst(new MapPropertySource("mongo.ports", Collections.singletonMap("local.mongo.port", port)));
    }

    @Override
    public void destroy() {
        // Shutting down discards every stored document, because the memory backend writes nothing
        // to disk, unlike a MongoDB server, whose data outlives a restart.
        server.shutdownNow();
    }
}
