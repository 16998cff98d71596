package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 环形图数据：名称与数量
 */
@Data
public class RingDataModel implements Serializable {

    private String name;

    /**
     * Boxed Long, so an unset count is null rather than 0.
     */
    private Long value;
}
