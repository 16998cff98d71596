/*
 * A CompletableFuture that is itself a Result, so callers can either wait on it or read it like a
 * finished result. Each Result accessor goes through getResponse, which returns the completed
 * value, or a blank AsyncResponse before completion or after a failure. setData and setException
 * either change the completed value or complete the future with a new AsyncResponse.
 */
package com.teldatro.dc.service.future;

import com.teldatro.dc.service.exchange.invoker.Result;
import com.teldatro.dc.service.invocation.Invocation;

import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: AsyncResult
 * 异步结果
 */
public class AsyncResult extends AbstractResult {
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(AsyncResult.class);
    private Invocation invocation;

    public AsyncResult() {
    }

    public AsyncResult(Invocation invocation) {
        this.invocation = invocation;
    }

    /**
     * Mirrors another future: a normal value, cast to Result, completes this one, and a failure
     * completes it exceptionally with the same throwable.
     */
    public void subscribe(CompletableFuture<?> future) {
        future.whenComplete((value, throwable) -> {
            if (throwable == null) {
                complete((Result) value);
            } else {
                completeExceptionally(throwable);
            }
        });
    }

    @Override
    public Object getData() {
        return getResponse().getData();
    }


    @Override
    public void setData(Object data) {
        try {
            // get() does not block here because the future is done; if it completed exceptionally,
            // get throws and the error is only logged.
            if (isDone()) {
                get().setData(data);
            } else {
                AsyncResponse asyncResponse = new AsyncResponse();
                asyncResponse.setData(data);
                complete(asyncResponse);
            }
        } catch (Exception e) {
            log.error("设置asyncResult值的时候出现了异常：{}", e.getMessage());
        }
    }

    @Override
    public Throwable getException() {
        return getResponse().getException();
    }

    @Override
    public void setException(Throwable exception) {
        try {
            if (isDone()) {
                get().setException(exception);
            } else {
                AsyncResponse asyncResponse = new AsyncResponse();
                asyncResponse.setException(exception);
                complete(asyncResponse);
            }
        } catch (Exception e) {
            log.error("获取asyncResult异常的时候出现了异常：{}", e.getMessage());
        }
    }

    /**
     * Never returns null and never blocks: before completion, or after an exceptional completion,
     * callers get an empty AsyncResponse instead of an error.
     */
    public Result getResponse() {
        try {
            if (isDone()) {
                return get();
            }
        } catch (Exception exception) {
            log.error("get exception when trying to fetch result:", exception);
        }
        return new AsyncResponse();
    }


    @Override
    public boolean hasException() {
        return getResponse().hasException();
    }

    @Override
    public Object recreate() throws Throwable {
        return getResponse().recreate();
    }
}
