/*
 * Carries a list of URLs together with a duration for a request about URL expiry. The duration is
 * given as a time count plus a separate time-unit code, and the class only stores these values
 * without checking any of them.
 */
package com.teldatro.dc.storage.sdk.entity;

import java.io.Serializable;
import java.util.List;

public class ExpireUrlQuery implements Serializable {
    private static final long serialVersionUID = 7217512341535492519L;

    private List<String> urlList;

    private Integer timeUnit;

    private Integer time;

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public Integer getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(Integer timeUnit) {
        this.timeUnit = timeUnit;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }
}
