/*
 * Entry of a drop-down list of people: an id, a display title and an account, with chained
 * setters.
 */
package com.telbetia.unit.bpmn.activiti.pojo;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 下拉人员
 */
@Data
@Accessors(chain = true)
public class ComboModel {

    private String id;

    private String title;

    /**
     * 账号
     */
    private String username;
}
