/*
 * Paging parameters with defaults, exposing a derived row offset.
 */
package com.teldatro.dc.alarm.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseQuery implements Serializable {

    @ApiModelProperty(value = "页码:从第一页开始")
    private int pageIndex = 1;

    @ApiModelProperty(value = "页大小")
    private int pageSize = 5;

    @JsonIgnore
    private int offSize;

    @JsonIgnore
    private String  currentUserId;


    /**
     * Writes corrected values back to the fields, so pageIndex 0 becomes 1 and pageSize -3 becomes
     * 10; for example pageIndex 3 and pageSize 5 give offset 10.
     */
    public int getOffSize() {
        if (pageIndex <= 0)
            pageIndex = 1;
        if (pageSize < 0)
            pageSize = 10;
        offSize = (pageIndex - 1) * pageSize;
        return offSize;
    }
}
