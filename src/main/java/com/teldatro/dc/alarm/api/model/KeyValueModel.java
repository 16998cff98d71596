/*
 * A statistics row that pairs a key with its Long count.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 统计结果：键与数量
 */
@Data
public class KeyValueModel implements Serializable {

    private String key;

    private Long value;
}
