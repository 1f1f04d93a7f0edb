/*
 * Turns a flat string map describing a model tree element into a BpmnModelTreeNode, taking id,
 * parent id, title and model id from fixed keys and translating the element type code.
 */
package com.telbetia.unit.bpmn.activiti.factory;

import com.telbetia.unit.bpmn.activiti.pojo.BpmnModelTreeNode;

import java.util.Map;

/**
 * 重新封装BpmnModel工厂
 */
public class BpmnModelFactory {
	public static BpmnModelTreeNode parseBpmnModelTreeNode(Map<String, String> ele) {
		BpmnModelTreeNode treeNode = new BpmnModelTreeNode();
		treeNode.setId(ele.get("treeId"));
		treeNode.setParentId(ele.get("treePid"));
		treeNode.setTitle(ele.get("treeName"));
		treeNode.setType(elemTypeConver(ele.get("type")));
		treeNode.setModelId(ele.get("modelId"));
		return treeNode;
	}

	/**
	 * Maps type codes 1→0, 2→1, 3→3, 4→5, 5→2; any other code yields an empty string, and a null
	 * code throws NullPointerException from the String switch.
	 */
	private static String elemTypeConver(String type) {
		String resultType = "";
		switch(type) {
		case "1":
			resultType = "0";
			break;
		case "2":
			resultType = "1";
			break;
		case "3":
			resultType = "3";
			break;
		case "4":
			resultType = "5";
			break;
		case "5":
			resultType = "2";
			break;
		}

		return resultType;
	}
}
