/*
 * A serializable customer record with a fixed serial version.
 */
package com.telbetia.unit.customer.api.pojo;

import java.io.Serializable;

import lombok.Data;

/**
 * 客户信息
 */
@Data
public class CustomerInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
