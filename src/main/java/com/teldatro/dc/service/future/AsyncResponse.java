/*
 * Holds one asynchronous call's outcome, its data or a Throwable, and hasException reports whether
 * the exception field is non-null.
 */
package com.teldatro.dc.service.future;

/**
 * description: AsyncResponse
 * 异步结果的内容：调用返回的数据或抛出的异常
 */
public class AsyncResponse extends AbstractResult {

    private Object data;

    private Throwable exception;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public Throwable getException() {
        return exception;
    }

    @Override
    public void setException(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean hasException() {
        return exception != null;
    }

    /**
     * The data of the call, or the exception it threw, thrown again.
     */
    @Override
    public Object recreate() throws Throwable {
        // The exception takes precedence: if both fields were set, the data is never returned, and
        // with neither set recreate returns null.
        if (exception != null) {
            throw exception;
        }
        return data;
    }
}
