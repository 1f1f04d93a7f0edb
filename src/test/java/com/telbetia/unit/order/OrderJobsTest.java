/*
 * Runs OrderService.create against HTTP stub servers for storage and wallet. The stubs listen on
 * the ports that discovery reports for seata-demo-storage and seata-demo-wallet. Before each test
 * the stubs are set to stock 5 for C100 and balance 100 for zhangsan, started, and then stopped
 * afterwards. Checks read the order row through OrderMapper and the state each stub records.
 */
package com.telbetia.unit.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import com.sun.net.httpserver.HttpServer;
import com.telbetia.unit.seata.order.entity.Order;
import com.telbetia.unit.seata.order.mapper.OrderMapper;
import com.telbetia.unit.seata.order.service.OrderService;
import com.telbetia.unit.seata.stub.StorageStub;
import com.telbetia.unit.seata.stub.WalletStub;
import feign.FeignException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.client.discovery.DiscoveryClient;

/**
 * OrderService.create against the storage and wallet stand-ins, on the ports the settings name.
 */
@SpringBootTest
@AutoConfigureMockMvc
class OrderJobsTest {

    @Autowired
    OrderService orderService;

    @Autowired
    OrderMapper orderMapper;

    @Autowired
    DiscoveryClient discoveryClient;

    /**
     * JUnit creates a new test instance per method, so these stubs start empty for every test.
     */
    StorageStub storage = new StorageStub();

    WalletStub wallet = new WalletStub();

    HttpServer storageServer;

    HttpServer walletServer;

    @BeforeEach
    void startStandIns() throws Exception {
        storage.setStock("C100", 5);
        wallet.setBalance("zhangsan", 100);
        // Each port comes from the first instance that discovery lists for the service name.
        storageServer = storage.start(discoveryClient.getInstances("seata-demo-storage").get(0).getPort());
        walletServer = wallet.start(discoveryClient.getInstances("seata-demo-wallet").get(0).getPort());
    }

    @AfterEach
    void stopStandIns() {
        // stop(0) closes at once without waiting for open exchanges, which frees the ports for the
        // next test's servers.
        storageServer.stop(0);
        walletServer.stop(0);
    }

    @Test
    void createStoresOrderDeductsStockAndDebitsWallet() {
        Order order = orderService.create("zhangsan", "C100", 3);
        assertNotNull(order.getId());
        Order stored = orderMapper.selectById(order.getId());
        assertEquals("zhangsan", stored.getUserId());
        assertEquals("C100", stored.getCommodityCode());
        assertEquals(3, stored.getCount());
        // Stock of 5 minus the 3 ordered leaves 2.
        assertEquals(2, storage.getStock("C100"));
        // the order holds no total, so the debit reaches the wallet and takes nothing
        assertEquals(List.of("zhangsan"), wallet.getDebited());
        assertEquals(100, wallet.getBalance("zhangsan"));
    }

    @Test
    void countPastStockFails() {
        // Six exceeds the stock of 5, so the call fails with FeignException. Stock stays at 5 and
        // the wallet records no debit, so the failure comes before the wallet is reached.
        assertThrows(FeignException.class, () -> orderService.create("zhangsan", "C100", 6));
        assertEquals(5, storage.getStock("C100"));
        assertEquals(List.of(), wallet.getDebited());
    }
}
