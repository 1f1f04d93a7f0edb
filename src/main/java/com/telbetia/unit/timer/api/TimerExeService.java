package com.telbetia.unit.timer.api;

/**
 * 定时任务执行服务
 */
public interface TimerExeService {
}
