/*
 * Resolves node-type strings to constants; of() returns the first constant whose stored string
 * matches exactly, with lowercase and uppercase strings kept as written.
 */
package com.telbetia.unit.bpmn.designer.enums;

import java.util.Objects;
import java.util.stream.Stream;

/**
 * <p>
 * 审批节点的类型 字典
 * </p>
 */
public enum NodeTypeEnum {


    /**
     * 审批节点
     */
    SP("approver"),
    /**
     * 抄送节点
     */
    CS("copy"),

    /**
     * 填写节点
     */
    TJ("TJ"),


    /**
     * 根
     */
    ROOT("ROOT"),

    /**
     * 空
     */
    EMPTY("empty"),

    /**
     * 条件
     */
    CONDITION("CONDITION");

    NodeTypeEnum(String fieldName){
        this.fieldName = fieldName;
    }
    String fieldName;

    public String fieldName(){
        return this.fieldName;
    }

    public static NodeTypeEnum of(String fieldName){
        // Null or unmatched input yields SP, so "approver" and "Root" both give SP, while "ROOT"
        // gives ROOT.
        return Stream.of(NodeTypeEnum.values()).filter(type -> Objects.equals(type.fieldName(), fieldName)).findFirst().orElse(SP);
    }
}
