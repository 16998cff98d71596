/*
 * Holds a metric definition sent to and from the API, and Lombok's @Data generates its getters,
 * setters, equals, hashCode and toString. The validation constraints take effect only when a
 * validator runs on the object, such as for a @Valid request body. The Swagger annotations only
 * describe the fields in the generated API docs.
 */
package com.teldatro.dc.alarm.api.vo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
public class AlarmPrometheusQuotaDefinitionVO implements Serializable {
    @ApiModelProperty(" 自增主键id")
    private Integer id;


    /**
     * 字符串形式的全局唯一标识
     */
    @ApiModelProperty("字符串形式的全局唯一标识")
    private String quotaId;


    @NotBlank(message = "指标名称不能为空")
    @Length(max = 100, message = "指标名称最多输入100个字符")
    @ApiModelProperty(value = "指标名称",required = true)
    private String quotaName;


    @NotNull(message = "指标维度不能为空")
    @ApiModelProperty(value = "所属维度",required = true)
    private Integer belongDimension;

    @NotBlank(message = "指标定义不能为空")
    @Length(max = 500, message = "指标定义最多输入500个字符")
    @ApiModelProperty(value = "指标定义",required = true)
    private String quotaExpress;


    @NotNull(message = "所属资源不能为空")
    @ApiModelProperty("所属资源")
    private Integer belongResource;


    @NotBlank(message = "指标类型不能为空")
    @Length(max = 50, message = "指标类型最多输入500个字符")
    @ApiModelProperty(value = "指标类型",required = true)
    private String quotaType;

    @NotBlank(message = "指标单位不能为空")
    @Length(max = 20, message = "指标单位最多输入20个字符")
    @ApiModelProperty(value = "指标单位",required = true)
    private String quotaUnit;


    /**
     * Jackson neither writes nor reads the two audit fields, so any value in them must be set in
     * code.
     */
    @JsonIgnore
    private String createBy;


    @JsonIgnore
    private Date createTime;
}
