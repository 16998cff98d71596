package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 开发者信息表
 */
@Getter
@Setter
@ToString
public class DeveloperRequest implements Serializable, BasePage {

	/**
	 * primary key（主键id）
	 */
	private Long id;

	/**
	 * Developer cell-phone number（开发者手机号）
	 */
	private String developerCellphone;

	/**
	 * Global token expiration time（全局令牌过期时间）
	 */
	private Integer globalExpireTime;

	/**
	 * Global token limit count （全局令牌过期次数）
	 */
	private Integer globalLimitCount;

	/**
	 * 页面显示条数
	 */
	private Integer limit;

	/**
	 * 当前页
	 */
	private Long page;
}
