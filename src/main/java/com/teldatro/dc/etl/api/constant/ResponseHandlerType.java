/*
 * String constants naming response handler kinds: two fully qualified class names and a default
 * bean handler key.
 */
package com.teldatro.dc.etl.api.constant;

public final class ResponseHandlerType {

    public static final String STRING_TYPE = "java.lang.String";

    public static final String RESTRESULT_TYPE = "com.teldatro.dc.etl.transport.RestResult";

    public static final String DEFAULT_BEAN_TYPE = "default_bean_handler";

}
