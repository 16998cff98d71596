/*
 * Turns an HTTP response into a bean by parsing its whole body as JSON with fastjson into the
 * configured response type, keeping the response's headers and status code.
 */
package com.teldatro.dc.etl.transport.response;

import com.alibaba.fastjson.JSON;
import com.teldatro.dc.etl.transport.Header;
import com.teldatro.dc.etl.transport.HttpRestResult;

import java.io.InputStream;
import java.lang.reflect.Type;

public class BeanResponseHandler<T>  extends AbstractResponseHandler<T>
{
	
	@SuppressWarnings("unchecked")
	@Override
	public HttpRestResult<T> convertResult(HttpClientResponse response, Type responseType) throws Exception
	{
		Header headers = response.getHeaders();
		InputStream body = response.getBody();
		T extractBody = (T) JSON.parseObject(body, responseType);
		return new HttpRestResult<>(headers, response.getStatusCode(), extractBody, null);
	}
	
}
