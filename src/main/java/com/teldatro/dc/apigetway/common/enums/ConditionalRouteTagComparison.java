/*
 * Ways of comparing a route tag, by equality (1) or by regular expression (2), each with an
 * Integer code and a description; match converts a stored code back into its constant.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.Getter;

/**
 * @describe 标签判断方式
 */
@Getter
public enum ConditionalRouteTagComparison {

    EQUIVALENT(1,"等值判断"),
    REGULAR(2,"正则判断");

    private Integer code;
    private String desc;


    ConditionalRouteTagComparison(Integer code,String desc){
        this.code=code;
        this.desc=desc;
    }


    /**
     * Calls equals on each constant's code, so a null argument matches nothing and returns null,
     * as does any code other than 1 or 2.
     */
    public static ConditionalRouteTagComparison match(Integer code){
        ConditionalRouteTagComparison[] values = ConditionalRouteTagComparison.values();
        for (ConditionalRouteTagComparison routeTagComparison:values){
            if (routeTagComparison.getCode().equals(code)){
                return routeTagComparison;
            }
        }
        return null;
    }
}
