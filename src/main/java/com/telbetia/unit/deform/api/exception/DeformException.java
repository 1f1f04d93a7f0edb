/*
 * Service exception for the form designer module. Every instance carries this module's name along
 * with the code and message taken from an exception enum.
 */
package com.telbetia.unit.deform.api.exception;

import cn.hutool.core.util.StrUtil;

import com.telbetia.unit.core.exception.AbstractExceptionEnum;
import com.telbetia.unit.core.exception.base.ServiceException;
import com.telbetia.unit.deform.api.constants.DeformConstants;

/**
 * 表单设计器异常
 **/
public class DeformException extends ServiceException {

    /**
     * 模块名称
     */
    private static final String MODULE_NAME = DeformConstants.DEFORM_MODULE_NAME;

    public DeformException(AbstractExceptionEnum exception) {
        super(MODULE_NAME, exception);
    }

    public DeformException(AbstractExceptionEnum exception, Object... params) {
        // StrUtil.format fills each {} in the tip with the params in order. For example,
        // DEFORM_QUERY_BY_ID_ERROR with "42" gives "数据42 不存在".
        super(MODULE_NAME, exception.getErrorCode(), StrUtil.format(exception.getUserTip(), params));

    }
}
