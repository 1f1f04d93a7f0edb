/*
 * A node in a selection tree of users or roles. pid points to the parent node and children holds
 * the nested nodes, and the setters return the node so calls can be chained.
 */
package com.telbetia.unit.bpmn.designer.model;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 树选择节点（人员、角色）
 */
@Data
@Accessors(chain = true)
public class TreeSelectModel {

    private String id;

    private String pid;

    private String name;

    /**
     * user / role
     */
    private String type;

    private String icon;

    private Boolean hasChild;

    private List<TreeSelectModel> children;
}
