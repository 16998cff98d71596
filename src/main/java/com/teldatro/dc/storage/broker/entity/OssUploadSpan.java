/*
 * Groups call records under one trace id. A list of OssUploadExceptionRecord entries forms the
 * bottom layer and one OssUploadSourceRecord the upper layer. State defaults to 1, as in the
 * records.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.watch.OssUploadSourceRecord;

import java.util.List;

public class OssUploadSpan {
    private String traceId;
    private int state = 1;
    /**
     * Null until setBottomLayer is called, and the given list is stored as is.
     */
    private List<OssUploadExceptionRecord> bottomLayer;
    private OssUploadSourceRecord upperLayer;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<OssUploadExceptionRecord> getBottomLayer() {
        return bottomLayer;
    }

    public void setBottomLayer(List<OssUploadExceptionRecord> bottomLayer) {
        this.bottomLayer = bottomLayer;
    }

    public OssUploadSourceRecord getUpperLayer() {
        return upperLayer;
    }

    public void setUpperLayer(OssUploadSourceRecord upperLayer) {
        this.upperLayer = upperLayer;
    }
}
