package com.telbetia.unit.seata.api;

/**
 * Contract only; this interface states no rule for null or negative count.
 */
public interface StorageApi {
    void deduct(String commodityCode, Integer count);
}
