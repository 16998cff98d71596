/*
 * Holds the paging parameters of a log config query, a limit and a page number, both boxed so that
 * either may be left null.
 */
package com.teldatro.dc.log.model.request;

import java.io.Serializable;

/**
 * @description: 日志配置查询参数
 */
public class LogConfigRequest implements Serializable, BasePage {

    private Integer limit;

    private Long page;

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
