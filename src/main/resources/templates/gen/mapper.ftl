package ${bussiPackage}.${entityPackage}.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import ${bussiPackage}.${entityPackage}.entity.${entityName};

/**
 * ${tableVo.tableComment!tableName} Mapper接口
 */
public interface ${entityName}Mapper extends BaseMapper<${entityName}> {
}
