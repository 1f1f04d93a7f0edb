package com.telbetia.unit.deform.api.adapter;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;

/**
 * 分页数据返回值适配器
 **/
public class PageResultAdapter<T> extends Page<T> implements Serializable {

}
