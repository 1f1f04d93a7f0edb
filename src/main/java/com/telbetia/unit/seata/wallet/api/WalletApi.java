/*
 * Declares a wallet debit operation exposed as an HTTP POST endpoint.
 */
package com.telbetia.unit.seata.wallet.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface WalletApi {

    /**
     * Money is optional, so implementations may receive null for the amount.
     */
    @PostMapping("/wallet/debit")
    void debit(@RequestParam("userId") String userId, @RequestParam(value = "money", required = false) Integer money);

}
