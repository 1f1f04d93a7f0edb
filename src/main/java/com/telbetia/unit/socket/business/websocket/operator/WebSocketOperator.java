package com.telbetia.unit.socket.business.websocket.operator;

import com.telbetia.unit.socket.api.SocketOperatorApi;

/**
 * WebSocket操作实现
 */
public class WebSocketOperator implements SocketOperatorApi {
}
