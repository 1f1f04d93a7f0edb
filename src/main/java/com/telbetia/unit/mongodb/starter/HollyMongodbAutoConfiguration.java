/*
 * Registers the Mongo map service and the file service as Spring beans, and turns on Spring Data
 * repository scanning in the two mapper packages so the repository interfaces there are generated
 * in the same context.
 */
package com.telbetia.unit.mongodb.starter;

import com.telbetia.unit.mongodb.api.MongoFileApi;
import com.telbetia.unit.mongodb.api.MongodbApi;
import com.telbetia.unit.mongodb.entity.HollyMapEntity;
import com.telbetia.unit.mongodb.file.entity.MongoFileEntity;
import com.telbetia.unit.mongodb.file.service.impl.MongoFileServiceImpl;
import com.telbetia.unit.mongodb.service.impl.HollyMapServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.data.mongodb.repository.config.EnableMongoRepositories;

/**
 * 自动配置类
 */
@Configuration
@EnableMongoRepositories(basePackages = {"com.telbetia.unit.mongodb.mapper", "com.telbetia.unit.mongodb.file.mapper"})
public class HollyMongodbAutoConfiguration {

    /**
     * Spring keeps this bean a singleton and, being primary beside the scanned HollyMapServiceImpl,
     * every MongodbApi<HollyMapEntity,String> injection point shares one instance.
     */
    @Bean
    @Primary
    public MongodbApi<HollyMapEntity,String> mongodbApi(){
        // The instance is built with new, but because it is returned from a @Bean method Spring
        // still applies injection and post-processing to it.
        return new HollyMapServiceImpl();
    }

    // Unlike the map service, this bean has no @Primary, so a second
    // MongoFileApi<MongoFileEntity,String> bean in the context would make injection by type
    // ambiguous.
    @Bean
    public MongoFileApi<MongoFileEntity,String> mongoFileApi(){
        return new MongoFileServiceImpl();
    }
}
