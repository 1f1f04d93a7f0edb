/*
 * Static helpers for a thread-local random long and the current epoch time in milliseconds.
 */
package com.telbetia.unit.gen.api.util;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数工具
 */
public class RandomUtil {

    public static long randomLong() {
        return ThreadLocalRandom.current().nextLong();
    }

    public static long curMills() {
        return System.currentTimeMillis();
    }
}
