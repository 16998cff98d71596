/*
 * Callback interface that is handed a single ServiceConfig.BlockRealize.
 */
package com.teldatro.dc.service.register.listener;

import com.teldatro.dc.service.register.ServiceConfig;

public interface NotifyListener {

    void notify(ServiceConfig.BlockRealize block);
}
