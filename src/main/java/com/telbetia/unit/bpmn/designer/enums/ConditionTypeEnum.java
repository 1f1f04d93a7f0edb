/*
 * Resolves condition-expression type strings to constants through of(), which matches each stored
 * lowercase string exactly and case-sensitively.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 条件表达式类型
 * </p>
 */
public enum ConditionTypeEnum {

	/**
	 * 数字表达式
	 */
	NUMBER("number"),
	/**
	 * 单选表达式
	 */
	ONE("one"),
	/**
	 * 多选表达式
	 */
	MORE("more"),
	/**
	 * 部门表达式
	 */
	DEPT("dept"),
	/**
	 * 用户表达式
	 */
	USER("user"),

	/**
	 * 组织表达式
	 */
	ORG("org");

	ConditionTypeEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static ConditionTypeEnum of(String fieldName){
		// Null or unknown input yields NUMBER, so "Dept" resolves to NUMBER rather than DEPT.
		return Stream.of(ConditionTypeEnum.values()).filter(type -> Objects.equals(type.fieldName(), fieldName)).findFirst().orElse(NUMBER);
	}


}
