package ${bussiPackage}.${entityPackage}.service;

import com.baomidou.mybatisplus.extension.service.IService;
import ${bussiPackage}.${entityPackage}.entity.${entityName};

/**
 * ${tableVo.tableComment!tableName} 服务类
 */
public interface ${entityName}Service extends IService<${entityName}> {
}
