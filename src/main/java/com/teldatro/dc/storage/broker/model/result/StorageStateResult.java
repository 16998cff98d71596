/*
 * Pairs an integer state with the request id; the parent's eTag is never set.
 */
package com.teldatro.dc.storage.broker.model.result;

/**
 * @Description 操作状态结果，state 取 StateEnum 的 code
 */
public class StorageStateResult extends OssUploadResult {

    private Integer state;

    public StorageStateResult(Integer state, String requestId) {
        super(requestId);
        this.state = state;
    }

    public Integer getState() {
        return state;
    }
}
