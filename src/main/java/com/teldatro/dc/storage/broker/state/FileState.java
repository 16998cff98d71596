/*
 * Serializable pair of a state text and an integer state, both null until set.
 */
package com.teldatro.dc.storage.broker.state;

import java.io.Serializable;

/**
 * 文件操作的状态
 */
public class FileState implements Serializable {

    /**
     * A fixed value keeps the serialized form's identifier the same when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String fileState;

    private Integer state;

    public String getFileState() {
        return fileState;
    }

    public void setFileState(String fileState) {
        this.fileState = fileState;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
