/*
 * Plain organization data carrying an id and a name.
 */
package com.telbetia.unit.system.api.pojo.organization;

import lombok.Data;

/**
 * 组织机构
 */
@Data
public class HrOrganizationDTO {

    private Long orgId;

    private String orgName;
}
