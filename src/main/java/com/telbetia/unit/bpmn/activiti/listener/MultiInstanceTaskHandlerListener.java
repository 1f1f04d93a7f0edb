/*
 * Activiti execution listener that only logs when it fires, including the process definition id of
 * the execution; it changes no process state.
 */
package com.telbetia.unit.bpmn.activiti.listener;

import org.activiti.engine.delegate.DelegateExecution;
import org.activiti.engine.delegate.ExecutionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiInstanceTaskHandlerListener implements ExecutionListener {
	private static final Logger log = LoggerFactory.getLogger(MultiInstanceTaskHandlerListener.class);

	@Override
	public void notify(DelegateExecution delegateExecution) throws Exception {
		log.info("任务监听类开始执行");
		// The id comes from the execution passed in by the engine, so it names the definition of
		// the running instance.
		String processDefinitionId = delegateExecution.getProcessDefinitionId();
		log.info("流程定义的id：" + processDefinitionId);
	}
}
