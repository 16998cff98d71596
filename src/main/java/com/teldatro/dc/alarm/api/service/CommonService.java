/*
 * Serves shared lookups: enum values grouped by name, and notify users matching a query.
 */
package com.teldatro.dc.alarm.api.service;

import com.teldatro.dc.alarm.api.model.QWQuery;

import java.util.Map;

/**
 * 公共查询：枚举与通知人
 */
public interface CommonService {

    Map<String, Map<String, Object>> getEnums();

    Map<String, Object> notifyUsers(QWQuery query);
}
