/*
 * Spring configuration that supplies a default TimerExeService, built as a
 * HutoolTimerExeServiceImpl.
 */
package com.telbetia.unit.timer.starter;

import com.telbetia.unit.timer.api.TimerExeService;
import com.telbetia.unit.timer.hutool.HutoolTimerExeServiceImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class HollyTimerAutoConfiguration {

	/**
	 * Registered only when the context holds no other TimerExeService bean, so an
	 * application-defined one replaces this default.
	 */
	@Bean
	@ConditionalOnMissingBean(value = TimerExeService.class)
    public TimerExeService timerExeService(){
        return new HutoolTimerExeServiceImpl();
    }

}
