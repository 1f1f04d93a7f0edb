package ${bussiPackage}.${entityPackage}.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * ${tableVo.tableComment!tableName}
 */
@Data
@TableName("${tableName}")
public class ${entityName} implements Serializable {

    private static final long serialVersionUID = ${serialVersionUID?c}L;
<#list columns as po>

    /**
     * ${(po.colComment?has_content)?then(po.colComment, po.colName)}
     */
<#if po.colName?lower_case == primaryKeyField?lower_case>
    @TableId(value = "${po.colName}", type = IdType.${((primaryKeyPolicy!"") == "Long")?then("ASSIGN_ID", ((primaryKeyPolicy!"") == "String")?then("ASSIGN_UUID", "AUTO"))})
<#else>
    @TableField("${po.colName}")
</#if>
    private ${po.fieldType} ${po.fieldName};
</#list>
}
