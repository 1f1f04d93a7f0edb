package com.telbetia.unit.seata.wallet.api;

public interface WalletApi {

    /**
     * Money is a boxed Integer, so a null amount can reach implementations.
     */
    void debit(String userId, Integer money);

}
