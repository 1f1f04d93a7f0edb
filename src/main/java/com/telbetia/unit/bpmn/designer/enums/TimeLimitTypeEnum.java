/*
 * Resolves time-unit strings to DAY or HOUR by an exact, case-sensitive comparison in of().
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 时间类型 字典
 * </p>
 */
public enum TimeLimitTypeEnum {
	DAY("DAY"),
	HOUR("HOUR");
	TimeLimitTypeEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static TimeLimitTypeEnum of(String fieldName){
		// Null or unmatched input, such as "day", yields DAY.
		return Stream.of(TimeLimitTypeEnum.values()).filter(type -> Objects.equals(type.fieldName(), fieldName)).findFirst().orElse(DAY);
	}

}
