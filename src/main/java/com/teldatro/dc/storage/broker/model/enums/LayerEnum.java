/*
 * Declares the two configuration layers; each carries a fixed lowercase string that getCode
 * returns unchanged.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * 配置分层：上层是检查、缓存、数据库等功能块，下层是各云服务商；code 是配置中的顶层键。
 * 下层在前：各云服务商的调用器先建好，上层的配置才有调用器可推送
 */
public enum LayerEnum {
    LOWER_LAYER("lower"),
    UPPER_LAYER("upper");

    private final String code;

    LayerEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
