/*
 * Base node of the flow tree. Each node has a type string, content, its own id and its
 * predecessor's id, links to one next node through childNode, and holds optional branches in
 * conditionNodes; ProcessInfo, ChildNode and ConditionNode extend it.
 */
package com.telbetia.unit.bpmn.designer.model;

import java.util.List;

/**
 * 流程节点
 */
public class Node {

  private String type;
  private String content;

  private String nodeId;

  private String prevId;

  private ChildNode childNode;

  private List<ConditionNode> conditionNodes;

  public String getType() {
    return type;
  }

  public String getContent() {
    return content;
  }

  public String getNodeId() {
    return nodeId;
  }

  public String getPrevId() {
    return prevId;
  }

  public ChildNode getChildNode() {
    return childNode;
  }

  public List<ConditionNode> getConditionNodes() {
    return conditionNodes;
  }

  /**
   * These setters return Node, so on a subclass a chain such as setNodeId(id).setProperties(p)
   * does not compile without a cast; call the subclass setter first.
   */
  public Node setType(final String type) {
    this.type = type;
    return this;
  }

  public Node setContent(final String content) {
    this.content = content;
    return this;
  }

  public Node setNodeId(final String nodeId) {
    this.nodeId = nodeId;
    return this;
  }

  public Node setPrevId(final String prevId) {
    this.prevId = prevId;
    return this;
  }

  public Node setChildNode(final ChildNode childNode) {
    this.childNode = childNode;
    return this;
  }

  public Node setConditionNodes(final List<ConditionNode> conditionNodes) {
    this.conditionNodes = conditionNodes;
    return this;
  }
}
