/*
 * Converts a RequestHttpClient into an Apache HttpClient request. The method picks the request
 * type, a POST gets its content stream as its body, and the headers are then copied across.
 */
package com.teldatro.dc.common.http;

import java.util.Map;

import org.apache.http.HttpHeaders;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.InputStreamEntity;

public class HttpRequestFactory {
    public HttpRequestBase createHttpRequest(RequestHttpClient request) {


        HttpRequestBase httpRequest;

        if (HttpMethodEnum.GET == request.getHttpMethod()) {
            httpRequest = new HttpGet(request.getUrl());
        } else if (HttpMethodEnum.POST == request.getHttpMethod()) {
            httpRequest = new HttpPost(request.getUrl());

            //是否需要设置其实体
            if (request.getContent() != null) {
                ((HttpPost) httpRequest).setEntity(new InputStreamEntity(request.getContent()));
            }
        } else {
            // Only GET and POST are built; every other method, including DELETE, HEAD, PUT and
            // PATCH, ends here.
            throw new HttpMethodException("无法处理得http方法名称:" + request.getHttpMethod().toString());
        }

        //设置请求头
        configRequestHeaders(request, httpRequest);

        return httpRequest;
    }

    private void configRequestHeaders(RequestHttpClient client, HttpRequestBase httpRequestBase) {
        for (Map.Entry<String, String> entry : client.getHeaders().entrySet()) {

            //需要排除掉的header不写
            if (entry.getKey().equalsIgnoreCase(HttpHeaders.CONTENT_LENGTH) ||
                    entry.getKey().equalsIgnoreCase(HttpHeaders.HOST)
            ) {
                continue;
            }

            httpRequestBase.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
