package com.telbetia.unit.wrapper;

/**
 * 结果包装的切面
 */
public class WrapperAop {
}
