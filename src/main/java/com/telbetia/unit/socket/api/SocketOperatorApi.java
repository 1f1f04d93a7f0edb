package com.telbetia.unit.socket.api;

/**
 * Socket操作接口
 */
public interface SocketOperatorApi {
}
