/*
 * Runs requests for StorageHttpService on Apache HttpClient. The constructor builds a pooling
 * connection manager from ClientHttpConfig and then a client over it. Each request is turned into
 * an Apache request by the shared factory, executed, and wrapped in a ResponseHttpClient. A
 * successful response passes its live entity stream to the caller. A failed one is read into
 * memory so its text can be reported.
 */
package com.teldatro.dc.storage.broker.http;

import com.teldatro.dc.storage.broker.model.exception.HttpMethodException;
import com.teldatro.dc.common.utils.CommonUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class HttpClientServiceClient extends StorageHttpService {

    /**
     * HttpClient 处理类
     */
    protected CloseableHttpClient httpClient;
    /**
     * HttpClient 连接池
     */
    protected HttpClientConnectionManager connectionManager;
    /**
     * 请求构建工厂
     */
    protected static HttpRequestFactory httpRequestFactory = new HttpRequestFactory();

    /**
     * 初始化处理类
     *
     * @param clientHttpConfig
     */
    public HttpClientServiceClient(ClientHttpConfig clientHttpConfig) {
        // The manager must exist first, because the client is built on top of it.
        this.connectionManager = this.createConnectionManager(clientHttpConfig);
        this.httpClient = this.createHttpClient(this.connectionManager);
    }

    /**
     * HTTP远程调用(核心)
     *
     * @param httpRequest
     * @return ResponseHttpClient
     */
    @Override
    protected ResponseHttpClient sendRequestCore(RequestHttpClient httpRequest) {
        // An unsupported method throws here, before any connection is used.
        HttpRequestBase httpRequestBase = httpRequestFactory.createHttpRequest(httpRequest);
        CloseableHttpResponse httpResponse = null;
        try {
            // 处理请求
            httpResponse = httpClient.execute(httpRequestBase);
        } catch (IOException e) {
            e.printStackTrace();
            // 终止请求
            httpRequestBase.abort();
            throw new HttpMethodException("调用出错:" + e.getMessage());
        }
        // The Apache response is not closed here, and a success stream is passed on unread, so the
        // caller must consume it.
        return this.buildResponse(httpResponse, httpRequest);
    }

    /**
     * 构建response
     *
     * @param httpResponse
     * @param httpRequest
     * @return ResponseHttpClient
     */
    private ResponseHttpClient buildResponse(CloseableHttpResponse httpResponse, RequestHttpClient httpRequest) {
        // execute either returned a response or threw above, so a null here is not expected.
        assert httpResponse != null;

        ResponseHttpClient response = new ResponseHttpClient();
        response.setUrl(httpRequest.getUrl());
        if (httpResponse.getStatusLine() != null) {
            // Without a status line the code keeps its default, and success() alone decides how
            // the entity is handled.
            response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
        }
        try {
            if (httpResponse.getEntity() != null) {
                // Success content stays streaming. Error content is buffered so it can be read
                // both as a stream and as text.
                if (response.success()) {
                    // 请求成功
                    response.setContent(httpResponse.getEntity().getContent());
                } else {
                    // 请求失败
                    this.processErrorResponse(httpResponse.getEntity().getContent(), response);
                }
            }
            return response;
        } catch (IOException e) {
            throw new HttpMethodException("解析response失败");
        }
    }

    /**
     * 处理失败的response
     *
     * @param content
     * @param response
     */
    private void processErrorResponse(InputStream content, ResponseHttpClient response) {
        // The bytes are read once and reused for both the stream and the text, which uses the
        // platform default charset.
        byte[] bytes = CommonUtil.readStreamAsByte(content);
        response.setContent(new ByteArrayInputStream(bytes));
        response.setErrorResponseStr(new String(bytes));
    }

    /**
     * 创建连接池
     *
     * @param clientHttpConfig
     * @return org.apache.http.conn.HttpClientConnectionManager
     */
    private HttpClientConnectionManager createConnectionManager(ClientHttpConfig clientHttpConfig) {
        PoolingHttpClientConnectionManager clientConnectionManager = new PoolingHttpClientConnectionManager();
        // 设置每个路由的最大连接数
        clientConnectionManager.setDefaultMaxPerRoute(clientHttpConfig.getMaxConnections());
        // 设置最大连接数
        clientConnectionManager.setMaxTotal(clientHttpConfig.getMaxConnections());
        // Pooled connections idle longer than this configured value are revalidated before reuse.
        clientConnectionManager.setValidateAfterInactivity(clientHttpConfig.getValidateAfterInactivity());
        // Every pooled socket gets the configured read timeout, and Nagle's algorithm is turned
        // off.
        clientConnectionManager.setDefaultSocketConfig(SocketConfig.custom().setSoTimeout(clientHttpConfig.getSocketTimeout())
                .setTcpNoDelay(true).build());
        return clientConnectionManager;
    }

    /**
     * 创建 HttpClient
     *
     * @return
     */
    private CloseableHttpClient createHttpClient(HttpClientConnectionManager connectionManager) {
        // Bodies are not decompressed on the fly, and failed requests are never resent
        // automatically, so a POST goes out at most once per call.
        return HttpClients.custom().setConnectionManager(connectionManager)
                .disableContentCompression()
                .disableAutomaticRetries()
                .build();
    }

}
