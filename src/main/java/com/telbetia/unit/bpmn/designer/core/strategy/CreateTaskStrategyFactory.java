/*
 * Maps an approval type's field name to its user-task strategy. The four strategy instances are
 * created once when the class loads, and every lookup returns the same shared object.
 */
package com.telbetia.unit.bpmn.designer.core.strategy;

import com.telbetia.unit.bpmn.designer.enums.ApprovalTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成usertask策略工厂
 */
public class CreateTaskStrategyFactory {

    private static final Map<String, CreateTaskStrategy> strategies = new HashMap<>();

    static {
        strategies.put(ApprovalTypeEnum.ASSIGN_USER.fieldName(),new CreateCandidateUsersTaskStrategy());
        strategies.put(ApprovalTypeEnum.ROLE.fieldName(),new CreateCandidateGroupsTaskStrategy());
        strategies.put(ApprovalTypeEnum.INPUT.fieldName(),new CreateInputUsersTaskStrategy());
        strategies.put(ApprovalTypeEnum.SELF.fieldName(),new CreateSelfTaskStrategy());
    }

    public static CreateTaskStrategy getCreateTaskStrategy(String type){
        // Null or empty types throw IllegalArgumentException; a type with no registered strategy
        // returns null.
        if (type == null || type.isEmpty()){
            throw new IllegalArgumentException("策略枚举类型不能为空!");
        }
        return strategies.get(type);
    }
}
