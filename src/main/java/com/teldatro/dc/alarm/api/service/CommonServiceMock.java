/*
 * Implements CommonService by returning a new empty HashMap from both methods, so each caller gets
 * its own mutable map.
 */
package com.teldatro.dc.alarm.api.service;

import com.teldatro.dc.alarm.api.model.QWQuery;

import java.util.HashMap;
import java.util.Map;

public class CommonServiceMock implements CommonService {
    @Override
    public Map<String, Map<String, Object>> getEnums() {
        return new HashMap<>(2);
    }

    @Override
    public Map<String, Object> notifyUsers(QWQuery query) {
        return new HashMap<>(2);
    }
}
