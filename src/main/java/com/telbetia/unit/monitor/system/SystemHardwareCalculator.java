/*
 * Snapshots CPU, physical memory, JVM heap, Java version, OS and host data into its fields when
 * calc is called; before that call every field is null. It reads the com.sun.management OS bean,
 * Runtime and system properties, so the values reflect the moment of the call.
 */
package com.telbetia.unit.monitor.system;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;

import com.sun.management.OperatingSystemMXBean;
import lombok.Data;

/**
 * 本机的CPU、内存、JVM和主机信息
 */
@Data
public class SystemHardwareCalculator {

    /**
     * CPU核数
     */
    private Integer cpuNum;

    /**
     * CPU使用率（%）
     */
    private Double cpuUsage;

    /**
     * 内存总量（字节）
     */
    private Long memTotal;

    /**
     * 已用内存（字节）
     */
    private Long memUsed;

    /**
     * 空闲内存（字节）
     */
    private Long memFree;

    /**
     * JVM最大可用内存（字节）
     */
    private Long jvmMax;

    /**
     * JVM已分配内存（字节）
     */
    private Long jvmTotal;

    /**
     * JVM空闲内存（字节）
     */
    private Long jvmFree;

    /**
     * JDK版本
     */
    private String javaVersion;

    /**
     * 主机名
     */
    private String hostName;

    /**
     * 主机IP
     */
    private String hostIp;

    /**
     * 操作系统
     */
    private String osName;

    /**
     * 系统架构
     */
    private String osArch;

    /**
     * 采集当前的信息
     */
    public void calc() {
        OperatingSystemMXBean os = (OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        Runtime runtime = Runtime.getRuntime();
        cpuNum = runtime.availableProcessors();
        double load = os.getCpuLoad();
        // getCpuLoad gives a 0 to 1 fraction, or a negative value when unavailable, which becomes
        // 0; a load of 0.12345 gives Math.round(1234.5) = 1235, then 12.35.
        cpuUsage = load < 0 ? 0D : Math.round(load * 10000) / 100D;
        memTotal = os.getTotalMemorySize();
        memFree = os.getFreeMemorySize();
        memUsed = memTotal - memFree;
        jvmMax = runtime.maxMemory();
        jvmTotal = runtime.totalMemory();
        jvmFree = runtime.freeMemory();
        javaVersion = System.getProperty("java.version");
        osName = System.getProperty("os.name");
        osArch = System.getProperty("os.arch");
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            hostName = localHost.getHostName();
            hostIp = localHost.getHostAddress();
        } catch (UnknownHostException e) {
            // hostIp stays null when the local host cannot be resolved.
            hostName = "unknown";
        }
    }
}
