// Stands in for the storage service registered as seata-demo-storage: stock per commodity, in memory.
package com.telbetia.unit.seata.stub;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpServer;
import com.telbetia.unit.seata.api.StorageApi;

/**
 * Storage stand-in: deduct refuses a count the stock does not hold.
 */
public class StorageStub implements StorageApi {

    private final Map<String, Integer> stock = new ConcurrentHashMap<>();

    public void setStock(String commodityCode, int count) {
        stock.put(commodityCode, count);
    }

    public int getStock(String commodityCode) {
        return stock.getOrDefault(commodityCode, 0);
    }

    @Override
    public synchronized void deduct(String commodityCode, Integer count) {
        int left = getStock(commodityCode) - count;
        if (left < 0) {
            throw new IllegalStateException("stock of " + commodityCode + " too low");
        }
        stock.put(commodityCode, left);
    }

    public HttpServer start(int port) throws IOException {
        return StubServer.start(port, "/storage/deduct",
                p -> deduct(p.get("commodityCode"), Integer.valueOf(p.get("count"))));
    }
}
