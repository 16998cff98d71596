/*
 * Accepted gateway request paths, each tied to an Integer code; matchUri maps an incoming path
 * string to its constant, e.g. "/json.api" to JSON_API with code 3.
 */
package com.teldatro.dc.apigetway.common.enums;

/**
 * @description 有效的Path
 */
public enum GatewayUriEnum {

    CLOUD_API("/cloud.api",1),
    M_API("/m.api",2),
    JSON_API("/json.api",3),
    DUBBO_API("/dubbo.api",5);


    private String uri;

    private Integer code;

    GatewayUriEnum(String uri,Integer code){
        this.uri=uri;
        this.code=code;
    }

    /**
     * The comparison is exact and case-sensitive, so "/json.api/" or "/JSON.api" returns null, and
     * so does a null path.
     */
    public static GatewayUriEnum matchUri(String uri){
        for(GatewayUriEnum gatewayUriEnum:GatewayUriEnum.values()){
            if(gatewayUriEnum.getUri().equals(uri)){
                return gatewayUriEnum;
            }
        }
        return null;
    }


    public String getUri() {
        return uri;
    }

    public Integer getCode() {
        return code;
    }


}
