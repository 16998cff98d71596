package com.teldatro.dc.storage.broker.model.enums;

/**
 * 配置分层：上层是检查、缓存、数据库等功能块，下层是各云服务商；code 是配置中的顶层键
 */
public enum LayerEnum {
    UPPER_LAYER("upper"),
    LOWER_LAYER("lower");

    private final String code;

    LayerEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
