/*
 * One HTTP execution strategy that takes a request and returns its response.
 */
package com.teldatro.dc.tea.strategy;

import com.teldatro.dc.tea.base.TeaRequest;
import com.teldatro.dc.tea.base.TeaResponse;

public interface IHttpMethod {

    /**
     * 处理 Http
     */
    TeaResponse service(TeaRequest req);

}
