/*
 * Declares code generation from a table description, returning a list of strings.
 */
package com.telbetia.unit.gen.modular.service;

import com.telbetia.unit.gen.api.pojo.TableInfo;

import java.util.List;

public interface GenCodeService {

    List<String> generate(TableInfo info, String customerPath) throws Exception;
}
