/*
 * Describes one input parameter of an API: its name, type code, data source code and optional
 * fixed value. Default-group validation requires a non-blank name and a non-null type and source,
 * and leaves id, apiId, type and parameterValue unchecked.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 入参模式Request
 */
@Getter
@Setter
@ToString
public class InModeRequest implements Serializable {

    /**
     * 主键Id
     */
    private Long id;

    /**
     * 对应接口Id
     */
    private Long apiId;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 入参参数名
     */
    @NotBlank(message = "入参参数名不能为空")
    private String parameterName;

    /**
     * 入参参数类型
     */
    @NotNull(message = "入参参数类型不能为空")
    private Integer parameterType;

    /**
     * 入参数据来源
     */
    @NotNull(message = "入参数据来源不能为空")
    private Integer parameterSource;

    /**
     * 入参参数固定值
     */
    private String parameterValue;

    /**
     * ongl has no constraint.
     */
    private String ongl;
}
