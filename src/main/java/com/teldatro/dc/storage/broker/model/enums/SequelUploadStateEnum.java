/*
 * Three states coded 0, 1 and 2 in declaration order; getCode is the only way to read the number.
 */
package com.teldatro.dc.storage.broker.model.enums;

/**
 * 分片上传任务（file_sequel_pace_task.upload_state）的状态
 */
public enum SequelUploadStateEnum {
    UPLOADING_SEQUEL(0),
    FINISH_SEQUEL(1),
    ABORT_SEQUEL(2);

    private final int code;

    SequelUploadStateEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
