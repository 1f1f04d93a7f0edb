/*
 * Declares operations on form designs carried as DesignFormDTO. It covers saving, updating and
 * deleting a form together with its related data, lookup by code or id, dictionary and column
 * translation, and setting the mobile view. It also has listing and paging through MyBatis-Plus
 * query wrappers, and parent and child tree checks with index rebuilding.
 */
package com.telbetia.unit.deform.api;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telbetia.unit.db.api.pojo.page.PageResult;
import com.telbetia.unit.deform.api.pojo.base.DesignFormDTO;
import com.telbetia.unit.deform.api.pojo.base.DictModelDTO;
import com.telbetia.unit.deform.api.pojo.base.TranslateDataDTO;
import com.telbetia.unit.deform.api.pojo.data.DesignFormDataDTO;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface DeformBaseInfoApi<T> {

	void saveOneToMany(DesignFormDTO designFormDTO);

	/**
	 * Takes the related DesignFormDataDTO rows as a separate list next to the form.
	 */
	void updateOneToMany(DesignFormDTO designFormDTO, List<DesignFormDataDTO> designFormDataList);

	void delOneToMany(String id);

	void delBatchOneToMany(Collection<? extends Serializable> idList);

	DesignFormDTO getByCode(String formCode);

	DesignFormDTO getById(String id);

	/**
	 * This is the only method typed by T; the rest use DesignFormDTO or plain ids.
	 */
	void updateById(T t);

	DesignFormDTO queryAllDictItem(DesignFormDTO designFormDTO);

	Map<String, List<DictModelDTO>> translateColumns(List<TranslateDataDTO> translateDataList);

	boolean setMobileView(String id, String mobileView);

	List<DesignFormDTO> fetchList(QueryWrapper<?> queryWrapper);

	PageResult<DesignFormDTO> pageList(QueryWrapper<?> queryWrapper);

	int fetchChildNodeCount(String pid);

	boolean hasChild(String id);

	void redoAllIndex(String pid);

	void redoAllIndexForce(String pid);

	boolean checkCode(DesignFormDTO designForm);
}
