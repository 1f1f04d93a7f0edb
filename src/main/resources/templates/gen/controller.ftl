<#assign service = entityName?uncap_first + "Service">
package ${bussiPackage}.${entityPackage}.controller;

import com.telbetia.unit.core.pojo.response.ResponseData;
import com.telbetia.unit.core.pojo.response.SuccessResponseData;
import com.telbetia.unit.db.api.factory.PageFactory;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.scanner.api.annotation.ApiResource;
import com.telbetia.unit.scanner.api.annotation.GetResource;
import com.telbetia.unit.scanner.api.annotation.PostResource;
import ${bussiPackage}.${entityPackage}.entity.${entityName};
import ${bussiPackage}.${entityPackage}.service.${entityName}Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import javax.annotation.Resource;

/**
 * ${tableVo.tableComment!tableName}控制器
 */
@RestController
@ApiResource(name = "${tableVo.tableComment!tableName}")
public class ${entityName}Controller {

    @Resource
    private ${entityName}Service ${service};

    @PostResource(name = "新增", path = "/${vueModularName}/add")
    public ResponseData add(@RequestBody ${entityName} ${entityName?uncap_first}) {
        ${service}.save(${entityName?uncap_first});
        return new SuccessResponseData();
    }

    @PostResource(name = "编辑", path = "/${vueModularName}/edit")
    public ResponseData edit(@RequestBody ${entityName} ${entityName?uncap_first}) {
        ${service}.updateById(${entityName?uncap_first});
        return new SuccessResponseData();
    }

    @PostResource(name = "删除", path = "/${vueModularName}/delete")
    public ResponseData delete(@RequestBody ${entityName} ${entityName?uncap_first}) {
        ${service}.removeById(${entityName?uncap_first});
        return new SuccessResponseData();
    }

    @GetResource(name = "详情", path = "/${vueModularName}/detail")
    public ResponseData detail(@RequestParam("${primaryKeyField}") ${primaryKeyPolicy!"String"} ${primaryKeyField}) {
        return new SuccessResponseData(${service}.getById(${primaryKeyField}));
    }

    @GetResource(name = "分页查询", path = "/${vueModularName}/page")
    public ResponseData page() {
        return new SuccessResponseData(PageResultFactory.createPageResult(${service}.page(PageFactory.defaultPage())));
    }
}
