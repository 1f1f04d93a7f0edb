/*
 * Transfer object for a route attached to a form. It refers to the form by both id and code and
 * carries route name, type, path and status, plus the inherited audit fields.
 */
package com.telbetia.unit.deform.api.pojo.route;

import com.telbetia.unit.deform.api.pojo.base.BaseDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 表单-路由信息
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class DesignFormRouteDTO extends BaseDTO {

    private String id;

    private String desformId;

    private String desformCode;

    private String routeName;

    private String routeType;

    private String routePath;

    private Integer status;
}
