// Stand-in for the search index server (Elasticsearch-style HTTP API) the form engine rebuilds indexes on.
package com.telbetia.unit.es.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telbetia.unit.deform.config.DeformConfig;
import org.springframework.stereotype.Component;

/**
 * 检索服务替身：holly.desform.es-base-url 指向本机时在该端口（0 为任取空闲端口，并写回配置）提供
 * PUT/POST /索引/类型/ID 写入或替换文档，GET 读取，DELETE 删除文档或整个索引，GET /索引/_count 计数
 */
@Component
public class EsServerStub {

    private final Map<String, Map<String, String>> indexes = new ConcurrentHashMap<>();

    @Resource
    private DeformConfig deformConfig;

    private HttpServer server;

    @PostConstruct
    public void start() throws IOException {
        String host = StrUtil.subBefore(deformConfig.getEsBaseUrl(), ":", true);
        if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
            return;
        }
        int port = Integer.parseInt(StrUtil.subAfter(deformConfig.getEsBaseUrl(), ":", true));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        deformConfig.setEsBaseUrl("127.0.0.1:" + server.getAddress().getPort());
    }

    @PreDestroy
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int count(String index) {
        return indexes.getOrDefault(index.toLowerCase(), Map.of()).size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = StrUtil.strip(exchange.getRequestURI().getPath(), "/").split("/");
        String method = exchange.getRequestMethod();
        Map<String, String> index = indexes.get(path[0]);
        JSONObject answer = new JSONObject(true);
        int status = 200;
        if (path.length == 1 && "DELETE".equals(method)) {
            status = indexes.remove(path[0]) == null ? 404 : 200;
            answer.put("acknowledged", status == 200);
        } else if (path.length == 2 && "_count".equals(path[1])) {
            answer.put("count", index == null ? 0 : index.size());
        } else if (path.length == 3) {
            String id = path[1] + "/" + path[2];
            if ("PUT".equals(method) || "POST".equals(method)) {
                String body = IoUtil.read(exchange.getRequestBody(), StandardCharsets.UTF_8);
                if (!JSON.isValid(body)) {
                    status = 400;
                    answer.put("error", "invalid json");
                } else {
                    String old = indexes.computeIfAbsent(path[0], k -> new ConcurrentHashMap<>()).put(id, body);
                    status = old == null ? 201 : 200;
                    answer.put("result", old == null ? "created" : "updated");
                }
            } else if ("GET".equals(method)) {
                String doc = index == null ? null : index.get(id);
                status = doc == null ? 404 : 200;
                answer.put("found", doc != null);
                // The answer lacks the _index, _type, _id and _version fields Elasticsearch
                // returns with a document.
                answer.put("_source", doc == null ? null : JSON.parse(doc));
            } else if ("DELETE".equals(method)) {
                status = index == null || index.remove(id) == null ? 404 : 200;
                answer.put("result", status == 200 ? "deleted" : "not_found");
            } else {
                status = 405;
            }
        } else {
            // POST to /index/type without an id gets 400 here, while Elasticsearch generates an id
            // and stores the document.
            status = 400;
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
