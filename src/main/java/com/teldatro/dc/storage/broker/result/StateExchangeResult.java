/*
 * Adds a numeric state and a state name to the base result and exposes both through the file-state
 * view.
 */
package com.teldatro.dc.storage.broker.result;

import com.teldatro.dc.storage.broker.state.FileState;

public class StateExchangeResult extends ExchangeResult {

    private Integer state;

    private String name;

    public StateExchangeResult(String storageType, String path, String bucketName, Integer state, String name) {
        super(storageType, path, bucketName);
        this.state = state;
        this.name = name;
    }

    /**
     * Leaves storage type, path and bucket name null, so the parent contributes nothing to
     * toFileState for objects built this way.
     */
    public StateExchangeResult(Integer state, String name) {
        this.state = state;
        this.name = name;
    }

    @Override
    public FileState toFileState() {
        // The parent writes storageType into fileState, and setting the name next replaces it. The
        // file state therefore shows the name, not the storage type.
        FileState fileState = super.toFileState();
        fileState.setFileState(name);
        fileState.setState(state);
        return fileState;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
