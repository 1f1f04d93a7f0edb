/*
 * Module-wide constants for the demo module: its name and exception step code.
 */
package com.telbetia.unit.demo.constants;

public interface DemoConstants {
    String DEMO_MODULE_NAME = "holly-s-demo";
    String DEMO_EXCEPTION_STEP_CODE = "05";
}
