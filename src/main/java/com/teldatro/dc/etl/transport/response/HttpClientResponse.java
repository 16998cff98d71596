package com.teldatro.dc.etl.transport.response;

import com.teldatro.dc.etl.transport.Header;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A response abstraction. close() is overridden without IOException, so callers can close it
 * without handling a checked exception.
 */
public interface HttpClientResponse extends Closeable
{
	/**
	 * 返回头信息
	 * @return 返回头信息
	 */
	Header getHeaders();
	
	
	/**
	 * 返回输入流
	 * @return 返回输入流
	 * @throws IOException 异常
	 */
	InputStream getBody() throws IOException;
	
	/**
	 * 返回码
	 * @return 返回码
	 * @throws IOException 异常
	 */
	int getStatusCode() throws IOException;
	
	/**
	 * 返回字符串
	 * @return 返回字符串
	 * @throws IOException 异常
	 */
	String getStatusText() throws IOException;
	
	/**
	 * 关闭
	 */
	@Override
	void close();
}
