/*
 * Resolves approval-mode strings to constants; of() scans values() for the first constant whose
 * stored string matches exactly and case-sensitively.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 审批方式 字典
 * </p>
 */
public enum ApprovalModeEnum {

	/**
	 * 会签
	 */
	COUNTER_SIGN("counterSign"),

	/**
	 * 或签
	 */
	OR_SIGN("orSign"),

	NEXT_SIGN("next");


	ApprovalModeEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static ApprovalModeEnum of(String fieldName){
		// Never returns null: null or unmatched input, such as "Next", yields COUNTER_SIGN, while
		// "next" gives NEXT_SIGN.
		return Stream.of(ApprovalModeEnum.values()).filter(mode -> Objects.equals(mode.fieldName(), fieldName)).findFirst().orElse(COUNTER_SIGN);
	}



}
