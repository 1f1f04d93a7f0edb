/*
 * Value and display-text pair, as built by the dictionary queries in DeformSupport.
 */
package com.telbetia.unit.deform.api.pojo.base;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字典项
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DictModelDTO {

    private String value;

    private String text;
}
