/*
 * Shared string constants: the HTTP header names carrying trace, span and suggested span ids,
 * matching TraceContext's public keys, two deprecated topic names, and the logger name used for
 * logging failures.
 */
package com.teldatro.dc.log.kafka.producer.sdk.common;

public interface Constant {

    interface Headers {
        String TRACE_ID = "dc-log-trace-id";
        String SPAN_ID = "dc-log-span-id";
        String SUGGEST_SPAN_ID = "dc-log-suggest-span-id";
    }


    /**
     * topic
     */
    @Deprecated
    String COMMON_LOG_TOPIC = "dc_log_list";

    @Deprecated
    String INVOKE_TIME_TOPIC = "dc_invoke_time";

    /**
     * 日志记录异常 logger name
     */
    String LOG_EXCEPTION_LOGGER_NAME = "dc.log.exception";

}
