/*
 * Pairs a data column with the dictionary type code used to translate it.
 */
package com.telbetia.unit.deform.api.pojo.base;

import lombok.Data;

/**
 * 列翻译参数：列名与字典类型编码
 */
@Data
public class TranslateDataDTO {

    private String column;

    private String dictCode;
}
