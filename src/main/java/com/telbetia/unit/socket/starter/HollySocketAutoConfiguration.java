/*
 * Supplies a WebSocket-based SocketOperatorApi as a default Spring bean, which backs off when the
 * application context already defines its own bean of that type.
 */
package com.telbetia.unit.socket.starter;

import com.telbetia.unit.socket.api.SocketOperatorApi;
import com.telbetia.unit.socket.business.websocket.operator.WebSocketOperator;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

// Socket自动配置类
@Configuration
public class HollySocketAutoConfiguration {



    /**
     * Socket操作对象
     */
    @Bean
    @ConditionalOnMissingBean({SocketOperatorApi.class})
    public SocketOperatorApi socketOperatorApi() {
        // Built with its no-argument constructor, so this method passes no dependencies or
        // settings into the operator.
        return new WebSocketOperator();
    }

}
