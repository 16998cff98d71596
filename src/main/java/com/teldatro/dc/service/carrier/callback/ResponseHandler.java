/*
 * Single-method interface, so a lambda can be supplied to receive each finished request's
 * ClientResponse.
 */
package com.teldatro.dc.service.carrier.callback;

import com.teldatro.dc.service.carrier.request.ClientResponse;

public interface ResponseHandler {

    /**
     * 用来处理对应的请求返回，对外提供有批量数据的统计处理监控以及返回结果的整理
     *
     * @param clientResponse 对外整理的结果
     */
    void complete(ClientResponse clientResponse);
}
