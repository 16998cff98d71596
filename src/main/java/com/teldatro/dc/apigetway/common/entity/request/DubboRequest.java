/*
 * Describes a Dubbo service call: zkAddress, protocol, timeout, retries, service name, version and
 * method, each required in the default validation group, plus an optional useParameter flag and a
 * DubboParmsRequest list.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DubboRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@NotBlank(message = "缺少参数zkAddress")
	private String zkAddress;

	@NotBlank(message = "缺少参数protocol")
	private String protocol;

	@NotNull(message = "缺少参数timeout")
	private Integer timeout;

	@NotNull(message = "缺少参数retries")
	private Integer retries;

	@NotBlank(message = "缺少参数serviceName")
	private String serviceName;

	@NotBlank(message = "缺少参数dubboVersion")
	private String dubboVersion;

	@NotBlank(message = "缺少参数dubboMethod")
	private String dubboMethod;

	private Boolean useParameter;

	private List<DubboParmsRequest> dubboParmsList;
}
