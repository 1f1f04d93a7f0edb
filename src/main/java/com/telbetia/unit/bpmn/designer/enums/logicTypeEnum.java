/*
 * Resolves logic-operator strings to AND or OR through an exact, case-sensitive match in of().
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 逻辑表达式
 * </p>
 */
public enum logicTypeEnum {

	/**
	 * 并 且
	 */
	AND("AND"),

	/**
	 * 或
	 */
	OR("OR");

	logicTypeEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static logicTypeEnum of(String fieldName){
		// Null or unmatched input yields AND, so "or" resolves to AND and only "OR" gives OR.
		return Stream.of(logicTypeEnum.values()).filter(type -> Objects.equals(type.fieldName(), fieldName)).findFirst().orElse(AND);
	}



}
