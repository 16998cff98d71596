/*
 * Sends requests through a pooled Apache HttpClient and turns each reply into a
 * ResponseHttpClient. The constructor builds the connection pool from ClientHttpConfig, then
 * builds the client on top of that pool. sendRequestCore converts the request with the shared
 * HttpRequestFactory and executes it. It then hands the raw reply to buildResponse, which copies
 * the URL and status and either passes the body stream through or buffers an error body. The pool
 * and client last as long as the instance, so one instance serves many calls.
 */
package com.teldatro.dc.common.http;

import com.teldatro.dc.common.utils.CommonUtil;
import com.teldatro.dc.storage.broker.http.ClientHttpConfig;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.SocketConfig;
import org.apache.http.conn.HttpClientConnectionManager;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class HttpClientServiceClient extends StorageHttpService {
    protected CloseableHttpClient httpClient;

    protected HttpClientConnectionManager connectionManager;

    /**
     * Static, so every instance converts requests with the same factory, which holds no state of
     * its own.
     */
    protected static HttpRequestFactory httpRequestFactory = new HttpRequestFactory();

    public HttpClientServiceClient(ClientHttpConfig config) {
        // The pool must exist first because the client is built around it.
        connectionManager = createConnectionManager(config);
        httpClient = createHttpClient(connectionManager);
    }

    @Override
    protected ResponseHttpClient sendRequestCore(RequestHttpClient request) {

        HttpRequestBase httpRequestBase = httpRequestFactory.createHttpRequest(request);
        CloseableHttpResponse httpResponse = null;
        try {
            httpResponse = httpClient.execute(httpRequestBase);
        } catch (IOException e) {
            e.printStackTrace();
            // Aborting releases the connection before the failure is rethrown as an unchecked
            // HttpMethodException that carries the I/O message.
            httpRequestBase.abort();
            throw new HttpMethodException("调用出错:" + e.getMessage());
        }

        return buildResponse(httpResponse, request);
    }

    private ResponseHttpClient buildResponse(CloseableHttpResponse httpResponse, RequestHttpClient request) {
        assert httpResponse != null;//正常情况下不可能为空

        ResponseHttpClient response = new ResponseHttpClient();

        response.setUrl(request.getUrl());
        if (httpResponse.getStatusLine() != null) {
            response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
        }

        try {
            if (httpResponse.getEntity() != null) {

                // On success the live entity stream goes to the caller unread, and the caller must
                // read it. On failure the body is buffered, so both the stream and the text can be
                // read.
                if (response.success()) {
                    //处理返回结果
                    response.setContent(httpResponse.getEntity().getContent());
                } else {
                    processErrorResponse(httpResponse.getEntity().getContent(), response);
                }
            }

            return response;
        } catch (IOException e) {
            // An I/O failure while reading the entity is reported as HttpMethodException without
            // its cause.
            throw new HttpMethodException("解析response失败");
        }

    }

    private void processErrorResponse(InputStream content, ResponseHttpClient response) {
        //读取错误信息
        byte[] contentBytes = CommonUtil.readStreamAsByte(content);

        //设置到response中
        response.setContent(new ByteArrayInputStream(contentBytes));

        //原始信息
        response.setErrorResponseStr(new String(contentBytes));
    }

    private HttpClientConnectionManager createConnectionManager(ClientHttpConfig config) {
        PoolingHttpClientConnectionManager clientConnectionManager = new PoolingHttpClientConnectionManager();

        //最大连接数
        clientConnectionManager.setDefaultMaxPerRoute(config.getMaxConnections());
        // The per-route and total limits are the same value, so a single host may take the whole
        // pool. For example, 50 allows 50 connections to one host and 50 across all hosts.
        clientConnectionManager.setMaxTotal(config.getMaxConnections());

        // A pooled connection left idle longer than this many milliseconds is checked before it is
        // reused.
        clientConnectionManager.setValidateAfterInactivity(config.getValidateAfterInactivity());

        clientConnectionManager.setDefaultSocketConfig(SocketConfig.custom()
                .setSoTimeout(config.getSocketTimeout())
                .setTcpNoDelay(true)
                .build());

        return clientConnectionManager;
    }

    private CloseableHttpClient createHttpClient(HttpClientConnectionManager connectionManager) {

        // With compression off, body bytes reach the caller exactly as sent. With retries off, a
        // failed call surfaces once as an IOException in sendRequestCore.
        HttpClientBuilder builder = HttpClients.custom()
                .setConnectionManager(connectionManager)
                // 禁用自动响应内容解压缩
                .disableContentCompression()
                //重试策略
                .disableAutomaticRetries();

        return builder.build();
    }

}
