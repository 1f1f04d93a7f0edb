/*
 * Declares an HTTP contract for deducting stock, sent as a POST with the commodity code and count.
 */
package com.telbetia.unit.seata.api;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

public interface StorageApi {
    /**
     * Both values are sent as request parameters, not in a JSON body.
     */
    @PostMapping("/storage/deduct")
    void deduct(@RequestParam("commodityCode") String commodityCode, @RequestParam("count") Integer count);
}
