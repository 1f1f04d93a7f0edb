/*
 * Unchecked exception that the button service throws to wrap storage failures with a message and
 * cause, so callers need no throws clause.
 */
package com.telbetia.unit.bpmn.activiti.exception;

public class BpmnActivitiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public BpmnActivitiException(String message) {
        super(message);
    }

    public BpmnActivitiException(Throwable cause) {
        super(cause);
    }

    public BpmnActivitiException(String message, Throwable cause) {
        super(message, cause);
    }
}
