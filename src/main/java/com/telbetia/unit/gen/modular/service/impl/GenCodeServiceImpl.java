/*
 * Spring service that performs code generation by passing the table description and target path
 * unchanged to the injected GenerateCodeApi.
 */
package com.telbetia.unit.gen.modular.service.impl;

import com.telbetia.unit.db.api.pojo.druid.DruidProperties;
import com.telbetia.unit.gen.api.GenerateCodeApi;
import com.telbetia.unit.gen.api.pojo.TableInfo;
import com.telbetia.unit.gen.modular.service.GenCodeService;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class GenCodeServiceImpl implements GenCodeService {

    private static final Logger log = LoggerFactory.getLogger(GenCodeServiceImpl.class);


    @Resource
    private GenerateCodeApi api;

    @Resource
    private DruidProperties druidProperties;

    @Override
    public List<String> generate(TableInfo info, String customerPath) throws Exception {
        // Returns whatever autoGen returns, and any exception it throws reaches the caller without
        // being wrapped or logged.
        return api.autoGen(info, customerPath);
    }
}
