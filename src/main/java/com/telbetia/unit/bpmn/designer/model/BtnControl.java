/*
 * Declares no members; ChildProperties carries lists of it as button controls.
 */
package com.telbetia.unit.bpmn.designer.model;

public class BtnControl {
}
