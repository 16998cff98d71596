/*
 * Keys that select a response handler: two fully qualified class names as text, and a fallback key
 * for every other return type.
 */
package com.teldatro.dc.alarm.api.common;

/**
 * RESTRESULT_TYPE names a class only as a string, so moving or renaming that class also means
 * changing this value.
 */
public final class ResponseHandlerType {

    /**
     * string类型处理器
     */
    public static final String STRING_TYPE = "java.lang.String";
    /**
     * restResult类型
     */
    public static final String RESTRESULT_TYPE = "com.teldatro.dc.alarm.provider.http.RestResult";

    /**
     * 非string，非RestResult类型处理器 例如 :
     * List<Person> getPersonList();
     */
    public static final String DEFAULT_BEAN_TYPE = "default_bean_handler";

}
