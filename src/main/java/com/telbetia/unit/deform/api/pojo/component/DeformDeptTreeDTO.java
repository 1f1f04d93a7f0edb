/*
 * Department tree node that refers to its parent by id. children starts as an empty list, not
 * null, so nodes can be appended right away.
 */
package com.telbetia.unit.deform.api.pojo.component;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 部门树节点
 */
@Data
public class DeformDeptTreeDTO {

    private Long orgId;

    private Long orgParentId;

    private String orgName;

    private List<DeformDeptTreeDTO> children = new ArrayList<>();
}
