/*
 * MyBatis-Plus mapper for process node assignments plus the user, role and organization lookups
 * used to resolve who may act on a node. In act_z_node each row links a node_id to a relate_id
 * whose meaning is set by type: 0 is a role id, 1 a user account and 2 an organization id. Deleted
 * rows are excluded through del_flag = 'N' on the node, user, role and organization tables; the
 * user-role and user-org link tables are joined without such a check.
 */
package com.telbetia.unit.bpmn.activiti.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZNode;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiDepartment;
import com.telbetia.unit.bpmn.activiti.pojo.ActivitiRole;
import com.telbetia.unit.bpmn.api.pojo.BpmnUser;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 节点表 Mapper 接口
 * </p>
 *
 */
public interface ActivitiZNodeMapper extends BaseMapper<ActivitiZNode> {

	/**
	 * Maps all non-deleted sys_user rows onto LoginUser by column name.
	 */
	@Select("select * from sys_user where del_flag = 'N'")
	List<LoginUser> queryAllUser();

	/**
	 * 查询用户对应的角色ID
	 * @param username
	 * @return
	 */
	@Select("select role_id from sys_role where role_id in (select role_id from sys_user_role where user_id = (select user_id from sys_user where account=#{username} and del_flag = 'N')) and del_flag = 'N'")
	List<String> selectRoleByUserName(@Param("username") String username);

	/**
	 * 根据节点Id获取用户
	 * @param nodeId
	 * @return
	 */
	@Select("select * from sys_user where account in (select relate_id from act_z_node where node_id = #{nodeId} and type = 1 and del_flag = 'N') and del_flag = 'N'")
	List<LoginUser> selectUserByNodeId(@Param("nodeId") String nodeId);

	/**
	 * 根据节点Id获取所有角色
	 * @param nodeId
	 * @return
	 */
	@Select("select r.* from sys_role r JOIN act_z_node n ON r.role_id = n.relate_id and n.del_flag = 'N' where n.node_id = #{nodeId} and n.type = 0 and r.del_flag = 'N'")
	List<ActivitiRole> selectRoleByNodeId(@Param("nodeId") String nodeId);

	/**
	 * 根据节点Id获取所有部门
	 * @param nodeId
	 * @return
	 */
	@Select("select * from hr_organization where org_id in (select relate_id from act_z_node where node_id = #{nodeId} and type = 2 and del_flag = 'N') and del_flag = 'N'")
	List<ActivitiDepartment> selectDepartmentByNodeId(@Param("nodeId") String nodeId);

	/**
	 * 通过角色Id获取用户
	 * @param id
	 * @return
	 */
	@Select("select * from sys_user where user_id in (select user_id from sys_user_role where role_id = #{id}) and del_flag = 'N'")
	List<LoginUser> selectUserByRoleId(@Param("id") String id);

	/**
	 * 通过部门id获取用户
	 * @param id
	 * @return
	 */
	@Select("select * from sys_user where user_id in (select user_id from sys_user_org where org_id = #{id}) and del_flag = 'N'")
	List<LoginUser> selectUserDepartmentId(@Param("id") String id);

	/**
	 * Returns organization ids for the account; an unknown or deleted account yields an empty
	 * list.
	 */
	@Select("select org_id from sys_user_org where user_id in (select user_id from sys_user where account=#{account} and del_flag = 'N')")
	List<String> getDepartIdsByUsername(@Param("account") String account);

	/**
	 * Expects at most one non-deleted user per account; none gives null, and more than one makes
	 * MyBatis throw when it maps to a single BpmnUser.
	 */
	@Select("select * from sys_user where account=#{account} and del_flag = 'N'")
	BpmnUser getUserByAccount(@Param("account") String account);


}
