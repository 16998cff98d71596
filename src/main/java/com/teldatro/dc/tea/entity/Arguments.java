package com.teldatro.dc.tea.entity;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * @ClassName Arguments
 * @Deacription 请求参数信息
 **/
@Builder
@Data
@ToString
public class Arguments
{
	/**
	 * 请求参数集合
	 */
	private List<ParamInfo> parms;

	/**
	 * 路径参数集合
	 */
	private List<ParamInfo> vars;

	/**
	 * JSON请求体
	 */
	private String requestJSON;

	/**
	 * 文件集合
	 */
	private List<FileInfo> files;
}
