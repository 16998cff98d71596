/*
 * Marks which side of a connection the code runs on, client or server, each with a lowercase name.
 */
package com.teldatro.dc.enums;

/**
 * 服务端 | 客户端
 */
public enum ServerEndpointEnum {

    /**
     * 客户端
     */
    CLIENT("client"),

    /**
     * 服务端
     */
    SERVER("server"),
    ;

    ServerEndpointEnum(String name) {
        this.name = name;
    }

    private String name;

    public String getName() {
        return name;
    }
}
