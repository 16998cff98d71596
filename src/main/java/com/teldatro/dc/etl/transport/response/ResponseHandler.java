package com.teldatro.dc.etl.transport.response;

import com.teldatro.dc.etl.transport.HttpRestResult;

import java.lang.reflect.Type;

/**
 * 处理HTTP请求调用返回的结果
 *
 */
public interface ResponseHandler<T>
{
	/**
	 * 注入目标类型
	 * @param type 目标类型
	 */
	void setResponseType(Type type);
	
	/**
	 * 入参 response 非空
	 * @param response 响应
	 * @return 返回转换结果
	 * @throws Exception 异常
	 */
	HttpRestResult<T> handle(HttpClientResponse response) throws Exception;

}
