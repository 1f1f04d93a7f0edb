package com.telbetia.unit.gen.starter.config;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 引用包配置信息.
 *
 *
 */

@Data
@Accessors(chain = true)
public class PackageConfig {
	/**
	 * 项目包
	 */
	public String bussiPackage = "com.telbetia";
	/**
	 * java源目录
	 */
	public String srcPackage = "src";

	/**
	 * webapp目录
	 */
	public String webPackage = "WebRoot";


}
