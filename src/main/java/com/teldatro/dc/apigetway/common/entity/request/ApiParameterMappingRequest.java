/*
 * Carries one mapping from a gateway parameter to the original parameter of an API. Bean
 * validation rejects null, empty or whitespace-only parameter names and a null apiInfoId, while id
 * may stay null.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ApiParameterMappingRequest implements Serializable {

	private static final long serialVersionUID = -5291313570536077628L;

	/**
	 * 主键Id
	 */
	private Long id;
	
	/**
	 * 网关入参 
	 */
	@NotBlank(message = "网关参数不能为空")
	private String gatewayParam;
	
	/**
	 * 原始入参
	 */
	@NotBlank(message = "原始参数不能为空")
	private String originalParam;
	
	/**
	 * 对应ApiInfoId
	 */
	@NotNull(message = "ApiInfoId 不能为空")
	private Long apiInfoId;

}
