/*
 * One dictionary entry with its type code, item code, display name and sort order.
 */
package com.telbetia.unit.deform.api.pojo.component;

import lombok.Data;

/**
 * 字典
 */
@Data
public class DeformDictDTO {

    private Long dictId;

    private String dictTypeCode;

    private String dictCode;

    private String dictName;

    private Integer dictSort;
}
