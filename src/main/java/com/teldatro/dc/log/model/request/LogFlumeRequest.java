/*
 * Request carrying a list of LogFlume entities together with page and limit for BasePage paging;
 * both paging fields start null, so the request is unpaged until they are set.
 */
package com.teldatro.dc.log.model.request;

import com.teldatro.dc.log.model.entity.LogFlume;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 分页查询参数
 */
public class LogFlumeRequest implements Serializable, BasePage
{
    private Integer limit;

    private Long page;

    /**
     * The setter keeps the caller's list reference rather than a copy.
     */
    private List<LogFlume> logFlumeList;

    public void setLogFlumeList(List<LogFlume> logFlumeList) {
        this.logFlumeList = logFlumeList;
    }

    public List<LogFlume> getLogFlumeList() {
        return logFlumeList;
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
