/*
 * Three status outcomes, coded -1, 0 and 1, each paired with a message saying whether the cloud
 * provider or business is supported.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum StorageTypeBusinessStatusEnum {
    STORAGE_LINK_INVALID(-1,"目前还不支持该云服务商"),
    BUSINESS_INVALID(0,"业务无效"),
    BUSINESS_STORAGE_VALID(1,"成功获取");
    private final int code;
    private final String message;
    StorageTypeBusinessStatusEnum(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
