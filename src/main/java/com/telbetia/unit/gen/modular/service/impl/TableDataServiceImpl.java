/*
 * MyBatis-Plus backed Spring service that answers TableData queries by forwarding the parameter
 * map to the mapper's findTableDataPage.
 */
package com.telbetia.unit.gen.modular.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.gen.modular.entity.TableData;
import com.telbetia.unit.gen.modular.mapper.TableDataMapper;
import com.telbetia.unit.gen.modular.service.TableDataService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TableDataServiceImpl extends ServiceImpl<TableDataMapper, TableData> implements TableDataService {

    private static final Logger log = LoggerFactory.getLogger(TableDataServiceImpl.class);

    @Override
    public List<TableData> fetchTableDataPage(Map<String, Object> param) {
        return baseMapper.findTableDataPage(param);
    }
}
