/*
 * One ended process instance: engine data such as definition, business key, times and delete
 * reason, plus the applicant, title and result.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import java.util.Date;

import lombok.Data;

/**
 * 已结束流程实例
 */
@Data
public class HistoricProcessInsResponse {

    private String id;

    private String name;

    private String key;

    private Integer version;

    private String procDefId;

    private String businessKey;

    private Date startTime;

    private Date endTime;

    /**
     * Total run time of the instance as a number.
     */
    private Long duration;

    private String deleteReason;

    private String applyer;

    private String title;

    private Integer result;
}
