/*
 * Contract for saving a fastjson configuration object and reporting success as a boolean.
 */
package com.teldatro.dc.etl.api.service;

import com.alibaba.fastjson.JSONObject;

public interface ConfigService {

    /**
     * save config
     */
    boolean save(JSONObject config);
}
