/*
 * Carries one output parameter definition as a Bean Validation target, with Lombok generating
 * accessors and toString; when validated, parameterName must be non-blank and parameterType and
 * parameterSource must be non-null.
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
public class OutModeRequest implements Serializable {

    private Long id;

    private Long apiId;

    private Integer type;

    /**
     * 出参参数名称
     */
    @NotBlank(message = "出参参数名称不能为空")
    private String parameterName;

    /**
     * 出参参数类型
     */
    @NotNull(message = "出参参数类型不能为空")
    private Integer parameterType;

    /**
     * 出参数据来源
     */
    @NotNull(message = "出参数据来源不能为空")
    private Integer parameterSource;

    /**
     * 出参数据来源值
     */
    private String parameterValue;

    /**
     * ongl has no constraint, so it may be null or empty after validation.
     */
    private String ongl;

}
