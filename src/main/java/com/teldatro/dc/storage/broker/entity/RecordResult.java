/*
 * Mutable holder filled in step by step through setters. Percent and uploadState start at 0, and
 * the exchange result and message start at null.
 */
package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.result.ExchangeResult;

/**
 * 生产者中一条记录的处理结果：状态、进度及交换结果
 */
public class RecordResult {

    private ExchangeResult exchangeResult;

    /**
     * Stored as given; nothing here keeps it within 0 to 100.
     */
    private int percent;

    private int uploadState;

    private String message;

    public ExchangeResult getExchangeResult() {
        return exchangeResult;
    }

    public void setExchangeResult(ExchangeResult exchangeResult) {
        this.exchangeResult = exchangeResult;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
