/*
 * Resolves end-condition strings to TOP or LEAVE; each stored string equals its constant's name,
 * and of() compares them exactly.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 结束条件 字典
 * </p>
 */
public enum EndConditionEnum {
	TOP("TOP"),
	LEAVE("LEAVE");

	EndConditionEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static EndConditionEnum of(String fieldName){
		// Null or unmatched input, including "top", yields TOP.
		return Stream.of(EndConditionEnum.values()).filter(condition -> Objects.equals(condition.fieldName(), fieldName)).findFirst().orElse(TOP);
	}

}
