package com.telbetia.unit.timer.hutool;

import com.telbetia.unit.timer.api.TimerExeService;

/**
 * 基于hutool的定时任务执行服务
 */
public class HutoolTimerExeServiceImpl implements TimerExeService {
}
