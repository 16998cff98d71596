/*
 * Tags each service block with a layer from LayerEnum, a service code and a block code; for
 * example CACHE is upper layer, with service "cache" and block "redis".
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum BlockServiceEnum {

    DATASOURCE_MYSQL(LayerEnum.UPPER_LAYER, "datasource", "mysql"),
    CACHE(LayerEnum.UPPER_LAYER, "cache", "redis"),
    CHECK_FILE(LayerEnum.UPPER_LAYER, "check", "fileSuffix"),
    /**
     * The only lower-layer entry, and the only one whose block code is empty rather than named.
     */
    STORAGE_FILE(LayerEnum.LOWER_LAYER, "storage", ""),
    GLOBAL(LayerEnum.UPPER_LAYER, "global", "env"),
    ;

    BlockServiceEnum(LayerEnum layer, String ServiceCode, String blockCode) {
        this.layer = layer;
        this.ServiceCode = ServiceCode;
        this.blockCode = blockCode;
    }

    /**
     * 切片所属分层
     */
    private final LayerEnum layer;

    /**
     * 服务code
     */
    private final String ServiceCode;

    /**
     * 功能块code
     */
    private final String blockCode;

    public LayerEnum getLayer() {
        return layer;
    }

    public String getServiceCode() {
        return ServiceCode;
    }

    public String getBlockCode() {
        return blockCode;
    }
}
