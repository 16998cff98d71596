/*
 * HTTP helper that tells whether a throwable is a timeout.
 */
package com.teldatro.dc.etl.transport.utils;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeoutException;

/**
 * @Description HTTP 工具
 **/
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * 连接、读写或整个调用超时（OkHttp 抛出 SocketTimeoutException 或 InterruptedIOException）
     */
    public static boolean isTimeoutException(Throwable throwable) {
        // SocketTimeoutException is a subclass of InterruptedIOException, so it matches too. Only
        // the throwable itself is checked, not its causes.
        return throwable instanceof InterruptedIOException || throwable instanceof TimeoutException;
    }
}
