/*
 * Entry point that runs a request through the strategy for a type and package.
 */
package com.teldatro.dc.tea.strategy;

import com.teldatro.dc.tea.base.TeaRequest;
import com.teldatro.dc.tea.base.TeaResponse;

public interface IHttp {

    TeaResponse doHttp(String packagePath,String type, TeaRequest req);

}
