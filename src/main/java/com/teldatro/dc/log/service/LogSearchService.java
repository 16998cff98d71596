package com.teldatro.dc.log.service;

import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.log.model.request.LogConfigRequest;
import com.teldatro.dc.log.model.request.QueryRequest;

/**
 * Two query overloads: one takes a QueryRequest and returns GG, the other takes plain text and
 * returns a String.
 */
public interface LogSearchService {


    /**
     * 日志查询
     * @param request
     * @return
     */
    GG<?> query(QueryRequest request);

    /**
     * 按字符串内容查询日志
     * @param content
     * @return
     */
    String query(String content);

    /**
     * 获取应用名
     * @param logConfigRequest
     * @return
     */
    GG<?> getAppNames(LogConfigRequest logConfigRequest);
}
