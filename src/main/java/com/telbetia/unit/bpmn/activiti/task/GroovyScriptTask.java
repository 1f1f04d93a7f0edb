/*
 * Static helper that prints a given Activiti execution's id to standard output.
 */
package com.telbetia.unit.bpmn.activiti.task;

import org.activiti.engine.runtime.Execution;

public class GroovyScriptTask {

	public static void print(Execution execution) {
		System.out.println("Groovy 脚本执行："+execution.getId());
	}
}
