/*
 * Factory interface returning a Register for a UrlConfig, with getRegister marked adaptive on the
 * type key.
 */
package com.teldatro.dc.service.register;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.storage.broker.config.UrlConfig;

@Use
public interface RegisterFactory {

    @Adaptive(value = "type")
    Register getRegister(UrlConfig urlConfig);
}
