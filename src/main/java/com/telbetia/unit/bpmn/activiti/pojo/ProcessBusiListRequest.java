/*
 * Holds filter and option values for listing process business records, filled through the setters
 * Lombok generates. Most fields start as null, so an unset filter stays distinguishable from an
 * explicit value; only priority, firstGateway and params have defaults.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import com.telbetia.unit.core.pojo.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@EqualsAndHashCode(callSuper = true)
@Data
public class ProcessBusiListRequest extends BaseRequest {
    /**
     * 路由名称
     */
    private String routeName;
    /**
     * 流程名称
     */
    private String processName;

    private String id;

    private String  delFlag;
    /**
     * 流程定义id
     */
    private String procDefId;

    private String procInstId;
    /**
     * 审批结果
     */
    private Integer result;
    /**
     * 状态
     */
    private Integer  status;

    private String tableId;

    private String title;

    private String userId;
    private Date applyTime;
    /**
     * 是否历史数据
     */
    private Boolean isHistory;
    /**
     * 业务表表名
     */
    private String tableName;
    /**
     * 应用id
     */
    private String appid;
    /**
     * 流程当前审批人
     */
    private String  assignees;
    /**
     * 优先级
     */
    private Integer priority = 0;
    /**
     * 流程当前节点
     */
    private String currTaskName;

    /***
     * 是否开启第一任务跳过 默认false
     */
    private Boolean firstGateway = false;

    /**
     *  是否发送消息
     */
    private Boolean sendMessage;
    /**
     *  是否发送短信
     */
    private Boolean sendSms;
    /**
     *  是否发送邮箱信息
     */
    private Boolean sendEmail;

    /**
     * Starts as an empty map with initial capacity 16 rather than null, so callers can put entries
     * without a null check.
     */
    private Map<String,Object> params = new HashMap<>(16);

    /**
     * 创建时间范围
      */
    private String createTimeBegin;
    /**
     * Upper end of the creation-time range paired with createTimeBegin; both are plain strings,
     * with no format enforced here.
     */
    private String  createTimeEend;

}
