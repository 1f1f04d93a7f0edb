// Stands in for the wallet service registered as seata-demo-wallet: balance per user, in memory.
package com.telbetia.unit.seata.stub;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;
import com.telbetia.unit.seata.wallet.api.WalletApi;

/**
 * Wallet stand-in: debit refuses what the balance does not hold; a null amount debits nothing.
 */
public class WalletStub implements WalletApi {

    private final Map<String, Integer> balance = new ConcurrentHashMap<>();

    private final List<String> debited = new CopyOnWriteArrayList<>();

    public void setBalance(String userId, int money) {
        balance.put(userId, money);
    }

    public int getBalance(String userId) {
        return balance.getOrDefault(userId, 0);
    }

    /**
     * Users whose debits were accepted, in order
     */
    public List<String> getDebited() {
        return debited;
    }

    @Override
    public synchronized void debit(String userId, Integer money) {
        int left = getBalance(userId) - (money == null ? 0 : money);
        if (left < 0) {
            throw new IllegalStateException("balance of " + userId + " too low");
        }
        balance.put(userId, left);
        debited.add(userId);
    }

    public HttpServer start(int port) throws IOException {
        return StubServer.start(port, "/wallet/debit", p -> {
            String money = p.get("money");
            debit(p.get("userId"), money == null || money.isEmpty() ? null : Integer.valueOf(money));
        });
    }
}
