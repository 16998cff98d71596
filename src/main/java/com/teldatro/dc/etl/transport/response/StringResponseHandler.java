/*
 * Response handler that returns the body of a 200 response as UTF-8 text.
 */
package com.teldatro.dc.etl.transport.response;

import com.teldatro.dc.etl.transport.HttpRestResult;

import java.lang.reflect.Type;

/**
 * @Description 响应体按 UTF-8 文本返回
 **/
public class StringResponseHandler extends AbstractResponseHandler<String> {

    @Override
    public HttpRestResult<String> convertResult(HttpClientResponse response, Type responseType) throws Exception {
        // The message is null because only a 200 response reaches this method through handle.
        return new HttpRestResult<>(response.getHeaders(), response.getStatusCode(), bodyText(response), null);
    }
}
