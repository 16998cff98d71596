/*
 * Carries one routing condition, a key and value pair, tied to a URL weight entry and an API by
 * their ids; Lombok supplies accessors and toString.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class UrlRouteRequest implements Serializable {

    /**
     * serial version uid
     */
    private static final long serialVersionUID = -9108520464598117917L;

    private Integer id;

    private Long urlWeightId;

    private Long apiInfoId;


    /**
     * 参数值
     */
    private String routeConditionValue;

    /**
     * 参数key
     */
    private String routeConditionKey;
}
