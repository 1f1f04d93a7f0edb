/*
 * Wraps an error-enum entry as a ServiceException tagged with BPMN_MODULE_NAME, either passing the
 * entry as it stands or formatting its user tip with arguments first.
 */
package com.telbetia.unit.bpmn.designer.exception;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;

import static com.telbetia.unit.bpmn.designer.constants.BpmnDesignerConstants.BPMN_MODULE_NAME;

public class BpmnDesignerException extends ServiceException {
    public BpmnDesignerException(AbstractExceptionEnum exception, Object... params) {
        // StrUtil.format fills each {} in the tip with the next parameter in order, so the tip "a
        // {} b" with the parameter "x" becomes "a x b".
        super(BPMN_MODULE_NAME, exception.getErrorCode(), StrUtil.format(exception.getUserTip(), params));
    }

    public BpmnDesignerException(AbstractExceptionEnum exception) {
        // Hands the enum itself to ServiceException, which decides how its code and tip are read.
        super(BPMN_MODULE_NAME, exception);
    }
}
