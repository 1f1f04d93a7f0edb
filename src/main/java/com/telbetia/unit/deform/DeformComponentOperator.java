/*
 * Supplies user, role, department, dictionary and table data to form widgets by running plain SQL
 * through JdbcTemplate. Both paged lists build a where clause with placeholders and hand it to
 * page, which runs a count and then a limit query with the same arguments. Departments come back
 * as a tree built in memory. Table and column lists come from OnlineTableSupport, over either this
 * application's database or one opened from the given connection settings.
 */
package com.telbetia.unit.deform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import cn.hutool.core.util.StrUtil;
import com.telbetia.unit.db.api.pojo.druid.DruidProperties;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.DeformComponentApi;
import com.telbetia.unit.deform.api.exception.DeformException;
import com.telbetia.unit.deform.api.exception.enums.DeformExceptionEnum;
import com.telbetia.unit.deform.api.pojo.component.DeformDeptTreeDTO;
import com.telbetia.unit.deform.api.pojo.component.DeformDictDTO;
import com.telbetia.unit.deform.api.pojo.component.DeformUserDTO;
import com.telbetia.unit.deform.api.pojo.component.OrgIdDTO;
import com.telbetia.unit.deform.util.OnlineTableSupport;
import com.telbetia.unit.dict.modular.pojo.request.DictRequest;
import com.telbetia.unit.system.api.pojo.organization.HrOrganizationDTO;
import com.telbetia.unit.system.api.pojo.user.request.SysUserRequest;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 表单控件用到的用户、字典、部门、数据库表等公共数据
 */
public class DeformComponentOperator implements DeformComponentApi {

    @Resource
    private JdbcTemplate jdbcTemplate;

    /**
     * token 即登录账号（登录服务替身的约定）
     */
    @Override
    public Map<String, Object> fetchUserSectionInfoByToken(String token) {
        // The token is matched against the account column of users that are not deleted.
        List<DeformUserDTO> users = jdbcTemplate.query("select user_id, account, real_name from sys_user where account = ? and del_flag = 'N'",
                new BeanPropertyRowMapper<>(DeformUserDTO.class), token);
        if (users.isEmpty()) {
            // When no account matches, the call fails.
            throw new DeformException(DeformExceptionEnum.DEFORM_QUERY_BY_ID_ERROR, token);
        }
        // Only the first match is used if several rows come back.
        DeformUserDTO user = users.get(0);
        // Departments are joined through sys_user_org, and each row is wrapped into an OrgIdDTO.
        List<OrgIdDTO> departs = jdbcTemplate.query("select o.org_id, o.org_name from hr_organization o join sys_user_org uo on uo.org_id = o.org_id where uo.user_id = ? and o.del_flag = 'N'",
                new BeanPropertyRowMapper<>(HrOrganizationDTO.class), user.getUserId()).stream().map(o -> new OrgIdDTO().convertByUserDepart(o)).collect(Collectors.toList());
        List<String> roles = jdbcTemplate.queryForList("select r.role_code from sys_role r join sys_user_role ur on ur.role_id = r.role_id where ur.user_id = ? and r.del_flag = 'N'",
                String.class, user.getUserId());
        // LinkedHashMap keeps the keys in the order user, departs, roles.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user", user);
        info.put("departs", departs);
        info.put("roles", roles);
        return info;
    }

    @Override
    public PageResult<DeformUserDTO> fetchPageSysUsers(SysUserRequest request) {
        StringBuilder where = new StringBuilder(" from sys_user where del_flag = 'N'");
        List<Object> args = new ArrayList<>();
        // Filters are added only when set, always as placeholders; the % on both sides matches the
        // text anywhere in the value.
        if (StrUtil.isNotBlank(request.getAccount())) {
            where.append(" and account like ?");
            args.add("%" + request.getAccount() + "%");
        }
        if (StrUtil.isNotBlank(request.getRealName())) {
            where.append(" and real_name like ?");
            args.add("%" + request.getRealName() + "%");
        }
        // Ordering by user_id keeps page boundaries stable between requests.
        return page(request.getPageNo(), request.getPageSize(), "select user_id, account, real_name", where + " order by user_id", args, DeformUserDTO.class);
    }

    @Override
    public PageResult<DeformDictDTO> fetchPageDict(DictRequest request) {
        StringBuilder where = new StringBuilder(" from sys_dict where del_flag = 'N'");
        List<Object> args = new ArrayList<>();
        // Type and code must match exactly, while the name may match any part.
        if (StrUtil.isNotBlank(request.getDictTypeCode())) {
            where.append(" and dict_type_code = ?");
            args.add(request.getDictTypeCode());
        }
        if (StrUtil.isNotBlank(request.getDictCode())) {
            where.append(" and dict_code = ?");
            args.add(request.getDictCode());
        }
        if (StrUtil.isNotBlank(request.getDictName())) {
            where.append(" and dict_name like ?");
            args.add("%" + request.getDictName() + "%");
        }
        return page(request.getPageNo(), request.getPageSize(), "select dict_id, dict_type_code, dict_code, dict_name, dict_sort",
                where + " order by dict_type_code, dict_sort", args, DeformDictDTO.class);
    }

    private <T> PageResult<T> page(Integer pageNo, Integer pageSize, String select, String fromWhere, List<Object> args, Class<T> type) {
        // Missing or non-positive values fall back to page 1 and 20 rows.
        int no = pageNo == null || pageNo < 1 ? 1 : pageNo;
        int size = pageSize == null || pageSize < 1 ? 20 : pageSize;
        // The count reuses the same from and where text with the same arguments, so the total
        // matches the filtered rows.
        Integer total = jdbcTemplate.queryForObject("select count(*)" + fromWhere, Integer.class, args.toArray());
        List<Object> pageArgs = new ArrayList<>(args);
        // Offset comes first, then size, for limit; page 3 at 20 rows gives offset 40.
        pageArgs.add((no - 1) * size);
        pageArgs.add(size);
        PageResult<T> result = new PageResult<>();
        result.setRows(jdbcTemplate.query(select + fromWhere + " limit ?, ?", new BeanPropertyRowMapper<>(type), pageArgs.toArray()));
        result.setPageNo(no);
        result.setPageSize(size);
        result.setTotalRows(total);
        // Rounds up, so 41 rows at 20 per page give 3 pages.
        result.setTotalPage((total + size - 1) / size);
        return result;
    }

    @Override
    public List<DeformDeptTreeDTO> fetchTreeList() {
        List<DeformDeptTreeDTO> all = jdbcTemplate.query("select org_id, org_parent_id, org_name from hr_organization where del_flag = 'N' order by org_id",
                new BeanPropertyRowMapper<>(DeformDeptTreeDTO.class));
        // All nodes are indexed first, so a child can be attached even when its parent comes later
        // in the list.
        Map<Long, DeformDeptTreeDTO> byId = new HashMap<>();
        all.forEach(o -> byId.put(o.getOrgId(), o));
        List<DeformDeptTreeDTO> roots = new ArrayList<>();
        for (DeformDeptTreeDTO org : all) {
            // A node whose parent id is null or not among the rows that are not deleted becomes a
            // root.
            DeformDeptTreeDTO parent = byId.get(org.getOrgParentId());
            (parent == null ? roots : parent.getChildren()).add(org);
        }
        return roots;
    }

    @Override
    public Map<String, Object> fetchDbTableListInfo(String dataSrcId, DruidProperties druidProperties) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dataSrcId", dataSrcId);
        // Only table names are listed here; columns come from fetchDbTableColListInfo.
        result.put("tables", source(druidProperties).tableNames());
        return result;
    }

    /**
     * tableName 为表名，返回其列信息
     */
    @Override
    public Map<String, Object> fetchDbTableColListInfo(String dataSrcId, DruidProperties druidProperties, String tableName) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("dataSrcId", dataSrcId);
        result.put("tableName", tableName);
        result.put("columns", source(druidProperties).columnInfos(tableName));
        return result;
    }

    @Override
    public PageResult<Map> getTableDataByColumn(Integer pageNo, Integer pageSize, String tableName, List<String> columnNames) {
        OnlineTableSupport db = new OnlineTableSupport(jdbcTemplate);
        // Table and column names pass through OnlineTableSupport before going into the SQL text,
        // since placeholders cannot stand for names.
        String table = db.table(tableName);
        // An empty or missing column list selects all columns.
        String columns = columnNames == null || columnNames.isEmpty() ? "*" : columnNames.stream().map(c -> db.column(tableName, c)).collect(Collectors.joining(", "));
        int no = pageNo == null || pageNo < 1 ? 1 : pageNo;
        // This method defaults to 10 rows per page, not 20.
        int size = pageSize == null || pageSize < 1 ? 10 : pageSize;
        Integer total = jdbcTemplate.queryForObject("select count(*) from " + table, Integer.class);
        PageResult<Map> result = new PageResult<>();
        // The rows are copied into a new list so they fit PageResult's raw Map type.
        result.setRows(new ArrayList<>(jdbcTemplate.queryForList("select " + columns + " from " + table + " limit ?, ?", (no - 1) * size, size)));
        result.setPageNo(no);
        result.setPageSize(size);
        result.setTotalRows(total);
        result.setTotalPage((total + size - 1) / size);
        return result;
    }

    /**
     * 给出连接配置时连该库，否则用本程序的数据源
     */
    private OnlineTableSupport source(DruidProperties druidProperties) {
        // A null object and a blank url both count as no settings.
        if (druidProperties == null || StrUtil.isBlank(druidProperties.getUrl())) {
            return new OnlineTableSupport(jdbcTemplate);
        }
        // DriverManagerDataSource does not pool connections; each query opens its own.
        DriverManagerDataSource dataSource = new DriverManagerDataSource(druidProperties.getUrl(), druidProperties.getUsername(), druidProperties.getPassword());
        if (StrUtil.isNotBlank(druidProperties.getDriverClassName())) {
            // The driver class is set only when given; otherwise the driver is located from the
            // url.
            dataSource.setDriverClassName(druidProperties.getDriverClassName());
        }
        return new OnlineTableSupport(new JdbcTemplate(dataSource));
    }
}
