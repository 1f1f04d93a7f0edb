/*
 * Serves process definition records: it lists the processes the logged-in user may see, tells
 * whether a process has a form, and marks which version of a process key is the latest. The
 * listing gets rows from the mapper, keeps those whose roles match the user's roles from
 * ActivitiZNodeService, then pages them in memory. The latest flag is kept per process key:
 * calling setAllOldByProcessKey and then setLatestByProcessKey leaves only the highest version
 * flagged.
 */
package com.telbetia.unit.bpmn.activiti.ext;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.telbetia.unit.auth.api.context.LoginContext;
import com.telbetia.unit.auth.api.pojo.login.LoginUser;
import com.telbetia.unit.bpmn.activiti.entity.ActivitiZProcess;
import com.telbetia.unit.bpmn.activiti.mapper.ActivitiZProcessMapper;
import com.telbetia.unit.bpmn.activiti.pojo.ActProcessRequest;
import com.telbetia.unit.db.api.factory.PageResultFactory;
import com.telbetia.unit.db.api.pojo.page.PageResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 流程表(Activiti) 服务实现类
 * <p>
 * 
 */
@Service
public class ActivitiZProcessService extends ServiceImpl<ActivitiZProcessMapper, ActivitiZProcess>{

	private static final Logger log = LoggerFactory.getLogger(ActivitiZProcessService.class);
	@Autowired
	private ActivitiZNodeService zNodeService;
	@Autowired
	private ActivitiZProcessMapper processMapper;



	/**
	 * Loads every row matching params, then filters and pages in memory, so the total reflects
	 * only the processes this user can see.
	 */
	public PageResult<ActProcessRequest> actZProcess(Map<String, Object> params) {
		List<ActProcessRequest> list = processMapper.selectProcessList(params);
		// The current login's account is the key used to look up role ids.
		LoginUser loginUser = LoginContext.me().getLoginUser();
		// 查看用户的角色
		List<String> roleByUserId = zNodeService.queryRoleByAccount(loginUser.getAccount());
		// A blank roles value makes the process visible to everyone; otherwise roles is a
		// comma-separated id list and one matching id is enough, e.g. "r1,r2" passes for a user
		// holding r2.
		list = list.stream().filter(p ->{
			String roles = p.getRoles();
			if(StrUtil.isBlank(roles)){
				return true;
			}
			for (String role : roles.split(",")) {
				if(roleByUserId.contains(role)){
					return true;
				}
			}
			return false;
		}).collect(Collectors.toList());
		Page<ActProcessRequest> page = new Page<>();
		// Total is the size after role filtering, not the raw mapper count.
		page.setTotal(list.size()>0?list.size():0);
		// 分页
		Integer pageSize = Convert.toInt(params.get("pageSize"), 20);
		// pageNo below 1 is raised to 1; missing pageSize and pageNo default to 20 and 1.
		Integer pageNo = Math.max(Convert.toInt(params.get("pageNo"), 1), 1);
		page.setSize(pageSize).setCurrent(pageNo);
		// Slice bounds: with 45 rows, pageSize 20 and pageNo 3 this is subList(40, 45); with
		// pageNo 5 the start clamps to 45 and the page is empty.
		list = list.subList(Math.min(pageSize*(pageNo-1), list.size()),
				(pageSize*pageNo > page.getTotal()) ?
						Convert.toInt(page.getTotal()) :
						pageSize*pageNo
		);
		page.setRecords(list);
		return PageResultFactory.createPageResult(page);
	}

	/**
	 *根据id判断是否有表单
	 */
	public boolean whetherSetUpForm(String id) {
		// True only when the record exists and both routeName and businessTable are non-blank.
		ActivitiZProcess actProcess = this.getById(id);
		if (ObjectUtil.isEmpty(actProcess)) {
			return false;
		} else {
			String routeName = actProcess.getRouteName();
			String businessTable = actProcess.getBusinessTable();
			if (StrUtil.isBlank(routeName) || StrUtil.isBlank(businessTable)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 根据processKey设置最新的
	 */

	public void setLatestByProcessKey(String processKey) {
		// Picks the highest version for the key; an unknown key changes nothing.
		ActivitiZProcess actProcess = this.findTopByProcessKeyOrderByVersionDesc(processKey);
		if(actProcess == null){
			return;
		}
		actProcess.setLatest(true);
		this.updateById(actProcess);
	}


	/**
	 * 根据processKey将所有版本设置为非最新
	 */

	public void setAllOldByProcessKey(String processKey) {
		// Every version of the key is cleared in one batch update; with no rows no update is
		// issued.
		List<ActivitiZProcess> list = this.list(new LambdaQueryWrapper<ActivitiZProcess>().eq(ActivitiZProcess::getProcessKey,processKey));
		if (list == null || list.size() == 0) {
			return;
		}
		list.forEach(item ->{
			item.setLatest(false);
		});
		this.updateBatchById(list);
	}

	/**
	 * 根据processKey查询最新的
	 */
	private ActivitiZProcess findTopByProcessKeyOrderByVersionDesc(String processKey) {
		// Loads all versions sorted by version descending and keeps the first, so ties return
		// whichever row the database lists first.
		List<ActivitiZProcess> list = this.list(new LambdaQueryWrapper<ActivitiZProcess>().eq(ActivitiZProcess::getProcessKey, processKey).orderByDesc(ActivitiZProcess::getVersion));
		if(CollUtil.isNotEmpty(list)){
			return list.get(0);
		}else{
			return null;
		}
	}

	private LambdaQueryWrapper<ActivitiZProcess> createWrapper (Map<String, Object> params) {
		LambdaQueryWrapper<ActivitiZProcess> queryWrapper = new LambdaQueryWrapper<>();
		// Results group by process key, newest version first within each key.
		queryWrapper.orderByAsc(ActivitiZProcess::getProcessKey).orderByDesc(ActivitiZProcess::getVersion);

		if (ObjectUtil.isEmpty(params)) {
			return queryWrapper;
		}

		String	lcmc = String.valueOf(params.get("lcmc"));
		String	lckey = String.valueOf(params.get("lckey"));
		String	zx = String.valueOf(params.get("zx"));
		String	status = String.valueOf(params.get("status"));
		String	appId = String.valueOf(params.get("appId"));


		if (StrUtil.isNotBlank(lcmc)) {
			queryWrapper.like(ActivitiZProcess::getName, lcmc);
		}

		if (StrUtil.isNotBlank(lckey)) {
			queryWrapper.like(ActivitiZProcess::getProcessKey, lckey);
		}

		// Only the literal string "true" adds the latest = 1 filter; any other value leaves all
		// versions in.
		if (StrUtil.equals(zx,"true")) {
			queryWrapper.eq(ActivitiZProcess::getLatest, 1);
		}

		if (StrUtil.isNotBlank(status)) {
			queryWrapper.eq(ActivitiZProcess::getStatus, status);
		}
		if (StrUtil.isNotBlank(appId)) {
			queryWrapper.eq(ActivitiZProcess::getAppid, appId);
		}

		return queryWrapper;
	}

}
