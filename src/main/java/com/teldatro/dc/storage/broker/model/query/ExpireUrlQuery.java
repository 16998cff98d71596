/*
 * Serializable request object holding a list of URLs or paths together with an expiry amount and a
 * time-unit code. The amount defaults to 3600 and the unit code to 2 when the setters are never
 * called.
 */
package com.teldatro.dc.storage.broker.model.query;

import java.io.Serializable;
import java.util.List;

public class ExpireUrlQuery implements Serializable {
    private static final long serialVersionUID = 7217512341535492519L;
    /**
     * @Description url或path
     */
    private List<String> urlList;

    /**
     * @Description 有效期的时间单位
     */
    private Integer timeUnit = 2;

    /**
     * @Description 有效期
     */
    private Integer time = 3600;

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

    /**
     * A null passed here replaces the 3600 default rather than falling back to it.
     */
    public void setTime(Integer time) {
        this.time = time;
    }

}
