package com.teldatro.dc.storage.broker.model.enums;

/**
 * State of one file of an upload, as its progress reports it.
 */
public enum UploadStateEnum {
    /**
     * Unlike StateEnum, failure is 2 here and 0 means still uploading.
     */
    UPLOADING(0, "上传中"),
    SUCCESS(1, "上传成功"),
    FAIL(2, "上传失败：");

    private final int code;
    private final String message;

    UploadStateEnum(int code, String message) {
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
