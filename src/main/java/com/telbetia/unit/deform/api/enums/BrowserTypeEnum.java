/*
 * Browser kinds as plain constants with no fields, with IE listed from version 11 down to 6.
 */
package com.telbetia.unit.deform.api.enums;

/**
 * 一些浏览器枚举集合
 *
 */
public enum BrowserTypeEnum {

    /**
     * IE一堆，内核
     */
    IE11,
    IE10,
    IE9,
    IE8,
    IE7,
    IE6,

    /**
     * 主流浏览器
     */
    Firefox,
    Safari,
    Chrome,

    /**
     * 其他
     */
    Opera,
    Camino,
    Gecko;
}
