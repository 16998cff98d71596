/*
 * Carries the filters for an event-history search: a time window, a resource name, several
 * multi-valued filters and the sort direction, on top of BaseQuery. Most accessors pass fields
 * straight through. getEndTime widens a window whose begin and end are the same instant to a full
 * day.
 */
package com.teldatro.dc.alarm.api.model;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class EventHistoryQuery extends BaseQuery implements Serializable {

    @ApiModelProperty("时间开始")
    private Date beginTime;
    @ApiModelProperty("时间结束")
    private Date endTime;
    @ApiModelProperty("故障资源名称")
    private String downResource;
    @ApiModelProperty("资源类型")
    private Integer[] dimensions;
    @ApiModelProperty("处理状态")
    private Integer[] handleStatuss;
    @ApiModelProperty("当前状态")
    private Integer[] statuss;
    @ApiModelProperty("事件")
    private String[] events;
    /**
     * Defaults to true, so results sort by occurrence time descending unless setDesc(false) is
     * called.
     */
    @ApiModelProperty("发生时间排序")
    private boolean isDesc = true;

    /**
     * When begin and end are equal, the end moves 24 hours later. For example, both set to
     * midnight of one day give an end at midnight of the next. In every other case, including
     * either one being null, endTime is returned unchanged. The stored field is never modified.
     */
    public Date getEndTime() {
        if (endTime != null && beginTime !=null && endTime.equals(beginTime)) {
            // 1000 * 60 * 60 * 24 is 86400000, which fits in an int before being added to the long
            // millisecond value.
            long tomorrow = endTime.getTime() + (1000 * 60 * 60 * 24);
            return new Date(tomorrow);
        }
        return endTime;
    }

    public Date getBeginTime() {
        return this.beginTime;
    }

    public String getDownResource() {
        return this.downResource;
    }

    public Integer[] getDimensions() {
        return this.dimensions;
    }

    public Integer[] getHandleStatuss() {
        return this.handleStatuss;
    }

    public Integer[] getStatuss() {
        return this.statuss;
    }

    public String[] getEvents() {
        return this.events;
    }

    public boolean isDesc() {
        return this.isDesc;
    }

    public void setBeginTime(final Date beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(final Date endTime) {
        this.endTime = endTime;
    }

    public void setDownResource(final String downResource) {
        this.downResource = downResource;
    }

    public void setDimensions(final Integer[] dimensions) {
        this.dimensions = dimensions;
    }

    public void setHandleStatuss(final Integer[] handleStatuss) {
        this.handleStatuss = handleStatuss;
    }

    public void setStatuss(final Integer[] statuss) {
        this.statuss = statuss;
    }

    public void setEvents(final String[] events) {
        this.events = events;
    }

    public void setDesc(final boolean isDesc) {
        this.isDesc = isDesc;
    }
}
