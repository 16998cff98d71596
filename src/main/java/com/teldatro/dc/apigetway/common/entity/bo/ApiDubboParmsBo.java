/*
 * Serializable holder describing one Dubbo call parameter of an API by name, type and orderNo
 * position, with Lombok-generated accessors.
 */
package com.teldatro.dc.apigetway.common.entity.bo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApiDubboParmsBo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long apiId;

    private String parameterName;

    private String parameterType;

    private Integer orderNo;
}
