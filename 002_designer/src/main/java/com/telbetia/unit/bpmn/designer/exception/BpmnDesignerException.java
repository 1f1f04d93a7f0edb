package com.telbetia.unit.bpmn.designer.exception;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;

public class BpmnDesignerException extends ServiceException {
    /**
     * Uses the enum's user tip as a StrUtil.format template and fills each "{}" with params in
     * order.
     */
    public BpmnDesignerException(AbstractExceptionEnum exception, Object... params) {
        super("bpmn-designer", exception.getErrorCode(), StrUtil.format(exception.getUserTip(), params));
    }

    /**
     * Keeps the enum's user tip unchanged.
     */
    public BpmnDesignerException(AbstractExceptionEnum exception) {
        super("bpmn-designer", exception);
    }
}
