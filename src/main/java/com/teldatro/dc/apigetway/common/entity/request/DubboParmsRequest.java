/*
 * Describes one entry of the DubboRequest parameter list: its name, type code and order number.
 * All three are required only when the BaseGroup.SaveOrUpdate group is validated.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class DubboParmsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	@NotNull(message = "缺少参数parameterName",groups = { BaseGroup.SaveOrUpdate.class })
	private String parameterName;

	@NotNull(message = "缺少参数parameterType",groups = { BaseGroup.SaveOrUpdate.class })
	private Integer parameterType;

	@NotNull(message = "缺少参数orderNo",groups = { BaseGroup.SaveOrUpdate.class })
	private Integer orderNo;
}
