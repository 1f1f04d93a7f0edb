/*
 * Declares a model type with no fields or methods.
 */
package com.telbetia.unit.bpmn.designer.model;

public class SeniorInfo {

}
