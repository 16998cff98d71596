/*
 * Contract for a client type that turns a TeaRequest into a TeaResponse.
 */
package com.teldatro.dc.tea.base;

import com.teldatro.dc.tea.em.Client;

public interface ITea {


    Client getClientType() ;

    TeaResponse execute(TeaRequest request);


}
