/*
 * Declares a main method with an empty body, so running it does nothing.
 */
package com.telbetia.unit.bpmn.designer.test;

public class BpmnDesignerTestCase {

    public static void main(String[] args) {
    }

}
