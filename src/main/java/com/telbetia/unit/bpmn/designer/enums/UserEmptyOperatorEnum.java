/*
 * Resolves operator strings to constants whose stored strings equal their names; of() compares
 * them exactly and case-sensitively.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 操作类型 字典
 * </p>
 */
public enum UserEmptyOperatorEnum {

	TO_PASS("TO_PASS"),
	TO_ADMIN("TO_ADMIN"),
	TO_USER("TO_USER");

	UserEmptyOperatorEnum(String fieldName) {
		this.fieldName = fieldName;
	}

	String fieldName;

	public String fieldName() {
		return this.fieldName;
	}

	public static UserEmptyOperatorEnum of(String fieldName) {
		// Null or unmatched input yields TO_PASS, so "TO_ADMIN" gives TO_ADMIN but "to_admin"
		// gives TO_PASS.
		return Stream.of(UserEmptyOperatorEnum.values()).filter(operator -> Objects.equals(operator.fieldName(), fieldName)).findFirst().orElse(TO_PASS);
	}

}
