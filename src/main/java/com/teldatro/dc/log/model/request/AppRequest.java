/*
 * Query parameters for an application listing: optional server id, port and name filters, plus the
 * page and limit fields that BasePage's default methods turn into a MyBatis-Plus Page.
 */
package com.teldatro.dc.log.model.request;

import java.io.Serializable;

public class AppRequest implements BasePage, Serializable {

    /**
     * limit and page start null, so isPageable stays false until both are set.
     */
    private Integer limit;

    /**
     * BasePage reads page as one-based, so getBackstagePage turns page 1 into 0.
     */
    private Long page;

    private Integer serverId;

    private Integer port;

    private String appName;

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Integer getPort() {
        return port;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public void setLimit(Integer limit) {
        this.limit = limit;

    }

    @Override
    public void setPage(Long page) {
        this.page = page;

    }

    @Override
    public Integer getLimit() {
        return limit;
    }

    @Override
    public Long getPage() {
        return page;
    }
}
