/*
 * Resolves timeout-action strings to constants; each stored string equals its constant's name, and
 * of() compares them exactly.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 超时事件 字典
 * </p>
 */
public enum TimeOutEventEnum {
	PASS("PASS"),
	REFUSE("REFUSE"),
	NOTIFY("NOTIFY");

	TimeOutEventEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static TimeOutEventEnum of(String fieldName){
		// Null or unmatched input yields PASS, so "notify" gives PASS while "NOTIFY" gives NOTIFY.
		return Stream.of(TimeOutEventEnum.values()).filter(event -> Objects.equals(event.fieldName(), fieldName)).findFirst().orElse(PASS);
	}

}
