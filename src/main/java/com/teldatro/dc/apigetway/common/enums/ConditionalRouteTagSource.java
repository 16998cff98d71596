/*
 * Places a route tag can be read from: header (1), URL (2) or body (3), each with an Integer code
 * and a description; match turns a stored code back into its constant.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.Getter;

/**
 * @describe 标签取值方式
 */
@Getter
public enum ConditionalRouteTagSource {

    FROM_HEADER(1,"从请求头获取标签"),
    FROM_URL(2,"从URL中获取标签"),
    FROM_BODY(3,"从请求体获取标签");

    private String desc;

    private Integer code;


    ConditionalRouteTagSource(Integer code,String desc){
        this.desc=desc;
        this.code=code;
    }


    /**
     * Scans values() in declaration order and calls equals on each code, so 3 gives FROM_BODY
     * while null or any unlisted code gives null.
     */
    public static ConditionalRouteTagSource match(Integer code){
        ConditionalRouteTagSource[] values = ConditionalRouteTagSource.values();
        for (ConditionalRouteTagSource routeTagSource:values){
            if (routeTagSource.getCode().equals(code)){
                return routeTagSource;
            }
        }
        return null;
    }
}
