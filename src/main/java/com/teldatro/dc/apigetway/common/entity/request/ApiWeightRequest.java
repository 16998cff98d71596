/*
 * Carries one weighted API URL with its internal-access flag and its route group; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ApiWeightRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 接口id
	 */
	private Long apiId;

	/**
	 * Only id and apiUrl are validated, both in the default group.
	 */
	@NotNull(message = "接口权重缺少参数 id")
	private Long id;

	@NotBlank(message = "接口权重 ApiUrl 不能为空")
	private String apiUrl;

	/**
	 * 权重值
	 */
	private Integer weight;

	/**
	 * 是否只能内网访问 0:否 1:是
	 */
	private Integer isDisableInternet;

	/**
	 * 路由组 {@link UrlRouteRequest}
	 */
	private List<UrlRouteRequest> urlRoutes;
}
