/*
 * Keeps one shared static start time set by init, and checks whether more than a given number of
 * seconds have passed since then.
 */
package com.telbetia.unit.demo.util;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import java.util.Date;

public class StartCalcUtil {
    public static Date startDate = null;

    public static void init(Date date) {
        startDate = date;
    }

    public static boolean calcEnable(Date date, long startInterValSeconds) {
        // The check is strict, so 30 seconds elapsed against a 30-second limit returns false.
        long startInterVal = DateUtil.between(startDate, date, DateUnit.SECOND);
        return startInterVal > startInterValSeconds;
    }
}
