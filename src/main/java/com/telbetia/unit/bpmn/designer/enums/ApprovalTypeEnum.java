/*
 * Resolves approver-type strings to constants; of() compares each stored string exactly, so the
 * mixed casing of those strings must be matched as written.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 审批表 字典
 * </p>
 */
public enum ApprovalTypeEnum {


	/**
	 * 指定成员
	 */
	ASSIGN_USER("user"),

	/**
	 * 由发起人选择
	 */
	SELF_SELECT("SELF_SELECT"),

	/**
	 * 发起人的最上级领导
	 */
	LEADER_TOP("LEADER_TOP"),

	/**
	 * 发起人的直接领导
	 */
	LEADER("LEADER"),

	/**
	 * 指定角色
	 */
	ROLE("role"),



	/**
	 * 由发起人选择
	 */
	INPUT("input"),

	/**
	 * 发起人自己
	 */
	SELF("myself");

	ApprovalTypeEnum(String fieldName){
		this.fieldName = fieldName;
	}
	String fieldName;

	public String fieldName(){
		return this.fieldName;
	}

	public static ApprovalTypeEnum of(String fieldName){
		// Null or unmatched input yields ASSIGN_USER, so "USER" and "self_select" both fall back,
		// while "myself" gives SELF.
		return Stream.of(ApprovalTypeEnum.values()).filter(type -> Objects.equals(type.fieldName(), fieldName)).findFirst().orElse(ASSIGN_USER);
	}

}
