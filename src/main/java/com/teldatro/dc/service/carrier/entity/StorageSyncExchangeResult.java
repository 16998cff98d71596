/*
 * Holds one record's processing outcome: the error thrown if handling failed, the ExchangeResult,
 * and a StopWatch for timing. FutureRecordResult.value treats any non-null throwable as failure
 * and copies the exchange result either way.
 */
package com.teldatro.dc.service.carrier.entity;

import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.common.time.StopWatch;

/**
 * 消费者处理状态返回，下面包含了处理以后的异常以及结果
 * 除此之外，我们会提供一个StopWatch来提供处理的耗时
 *
 */
public class StorageSyncExchangeResult {

    private Throwable handleThrowable;

    private ExchangeResult exchangeResult;

    private StopWatch stopWatch;

    public Throwable getHandleThrowable() {
        return handleThrowable;
    }

    public void setHandleThrowable(Throwable handleThrowable) {
        this.handleThrowable = handleThrowable;
    }

    public ExchangeResult getExchangeResult() {
        return exchangeResult;
    }

    public void setExchangeResult(ExchangeResult exchangeResult) {
        this.exchangeResult = exchangeResult;
    }

    public StopWatch getStopWatch() {
        return stopWatch;
    }

    public void setStopWatch(StopWatch stopWatch) {
        this.stopWatch = stopWatch;
    }
}
