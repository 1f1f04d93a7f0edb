// Stands in for the web server of the storage and wallet services: one POST path, its query parameters to a call.
package com.telbetia.unit.seata.stub;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves one call on 127.0.0.1: 200 when it returns, 409 when it refuses.
 */
public final class StubServer {

    private StubServer() {
    }

    public static HttpServer start(int port, String path, Consumer<Map<String, String>> call) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(path, exchange -> {
            Map<String, String> params = new HashMap<>();
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            int status = 200;
            try {
                call.accept(params);
            } catch (RuntimeException e) {
                status = 409;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
