/*
 * Shared steps of the rest templates: append the query to the url, and choose and prime a response
 * handler for the expected type.
 */
package com.teldatro.dc.etl.transport.template;

import com.teldatro.dc.etl.api.constant.ResponseHandlerType;
import com.teldatro.dc.etl.transport.Query;
import com.teldatro.dc.etl.transport.response.BeanResponseHandler;
import com.teldatro.dc.etl.transport.response.ResponseHandler;
import com.teldatro.dc.etl.transport.response.StringResponseHandler;

import java.lang.reflect.Type;
import java.net.URI;

/**
 * @Description 请求模板的公共部分：拼接地址，按响应类型选择处理器
 **/
public abstract class BaseRestTemplate {

    protected static URI buildUri(String url, Query query) {
        String params = query.toQueryUrl();
        return URI.create(params.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + params);
    }

    /**
     * String 用文本处理器，其余类型按 JSON 反序列化
     */
    @SuppressWarnings("unchecked")
    protected static <T> ResponseHandler<T> selectResponseHandler(Type responseType) {
        // A type whose name equals STRING_TYPE gets the text handler, and every other type gets
        // the bean handler.
        ResponseHandler<T> handler = ResponseHandlerType.STRING_TYPE.equals(responseType.getTypeName())
                ? (ResponseHandler<T>) new StringResponseHandler() : new BeanResponseHandler<>();
        // The type is set before returning, so handle can pass it to convertResult.
        handler.setResponseType(responseType);
        return handler;
    }
}
