/*
 * Spring component that returns a new calculator with freshly collected values on every call, so
 * nothing is cached between requests.
 */
package com.telbetia.unit.monitor.system.holder;

import com.telbetia.unit.monitor.system.SystemHardwareCalculator;
import org.springframework.stereotype.Component;

/**
 * 系统信息的获取，每次采集新的数据
 */
@Component
public class SystemHardwareInfoHolder {

    public SystemHardwareCalculator getSystemHardwareInfo() {
        SystemHardwareCalculator calculator = new SystemHardwareCalculator();
        calculator.calc();
        return calculator;
    }
}
