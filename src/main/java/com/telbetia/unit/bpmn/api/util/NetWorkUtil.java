/*
 * Finds a local IPv4 address to report for this host.
 */
package com.telbetia.unit.bpmn.api.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class NetWorkUtil {

    /**
     * 本机第一个非回环IPv4地址，没有时为127.0.0.1
     */
    public static String getInet4Address() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Down and loopback interfaces are skipped. The first IPv4 address of the first
                // remaining interface, in enumeration order, is returned.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Any exception, or the lack of a match, falls back to the loopback address.
        return "127.0.0.1";
    }
}
