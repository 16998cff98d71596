/*
 * Log search request whose queryStr turns the filter fields into an Elasticsearch search body
 * through EsQueryWrapper, sorted newest first with a time histogram. Unlike the other BasePage
 * requests it starts with limit 30 and page 0, so it counts as pageable before any setter runs.
 */
package com.teldatro.dc.log.model.request;

import cn.hutool.core.util.BooleanUtil;

import com.teldatro.dc.log.model.EsQueryWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

/**
 * @description: 日志查询请求参数
 */
public class QueryRequest implements BasePage, Serializable {

    private String id;

    private Integer limit = 30;

    /**
     * Page 0 is non-null, so isPageable is true by default and getBackstagePage returns 0, the
     * same result as page 1.
     */
    private Long page = 0L;

    private List<String> appName;

    private Long dtTimeFrom;

    private Long dtTimeTo;

    private List<String> serverIp;

    private String logLevel;

    private String content;

    private String traceId;

    private String source;

    private Boolean onlyWithTraceId;

    public String queryStr() {
        // Writes the upper-cased level back into the field, so getLogLevel returns it upper-cased
        // after this call; Locale.ROOT keeps the mapping independent of the default locale, so
        // "info" becomes "INFO" everywhere.
        logLevel = null == logLevel ? null : logLevel.toUpperCase(Locale.ROOT);
        EsQueryWrapper wrapper = EsQueryWrapper.must()
                .queryString("content", content)
                .range("dtTime", dtTimeFrom, dtTimeTo)
                .in("appName", appName)
                .matchPhrase("source", source)
                .matchPhrase("traceId", traceId)
                .matchPhrase("logLevel", logLevel)
                .in("serverIp", serverIp);
        // BooleanUtil.isTrue treats null as false, so the exists clause is added only when the
        // flag is explicitly true.
        if (BooleanUtil.isTrue(onlyWithTraceId)) {
            wrapper.exists("traceId");
        }
        // The body holds no from or size, so limit and page never reach this string; the
        // date_histogram puts dtTime into buckets of interval 30000, and min_doc_count 0 keeps
        // empty buckets in the result.
        return "{\"query\":" + wrapper.end() + ",\"sort\":[{\"dtTime\":{\"order\":\"desc\"}}],\"aggregations\":{\"2\":{\"date_histogram\":{\"field\":\"dtTime\",\"interval\":30000,\"min_doc_count\":0}}}}";
    }

    public void setOnlyWithTraceId(Boolean onlyWithTraceId) {
        this.onlyWithTraceId = onlyWithTraceId;
    }

    public Boolean getOnlyWithTraceId() {
        return onlyWithTraceId;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getSource() {
        return source;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<String> getAppName() {
        return appName;
    }

    public void setAppName(List<String> appName) {
        this.appName = appName;
    }

    public List<String> getServerIp() {
        return serverIp;
    }

    public void setServerIp(List<String> serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * Returns false when either bound is null, and equal bounds pass: from 1000 to 1000 gives
     * true, while from 2000 to 1000 gives false.
     */
    public boolean correctTimeRange() {
        if (null == dtTimeFrom || null == dtTimeTo) {
            return false;
        }
        return dtTimeFrom <= dtTimeTo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setDtTimeFrom(Long dtTimeFrom) {
        this.dtTimeFrom = dtTimeFrom;
    }

    public void setDtTimeTo(Long dtTimeTo) {
        this.dtTimeTo = dtTimeTo;
    }

    public String getContent() {
        return content;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public Long getDtTimeFrom() {
        return dtTimeFrom;
    }

    public Long getDtTimeTo() {
        return dtTimeTo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setPage(Long page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public Long getPage() {
        return page;
    }
}
