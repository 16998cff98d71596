package com.teldatro.dc.log.kafka.producer.sdk.util;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

/**
 * Trace ids made without a caller: Hutool's snowflake ids, with the data center taken from the
 * application's name and the worker from the process.
 */
public class SnowFlakeIdCenter {

    private static final long MAX_ID = 31L;

    private final Snowflake snowflake;

    public SnowFlakeIdCenter(String applicationName) {
        // This masks to 0..31. For example, a hashCode of 70 gives 70 & 31 = 6, and a null name
        // gives 0.
        long dataCenterId = (applicationName == null ? 0 : applicationName.hashCode()) & MAX_ID;
        // Hutool derives the worker id from the process and the data center, with 31 as its
        // maximum.
        this.snowflake = new Snowflake(IdUtil.getWorkerId(dataCenterId, MAX_ID), dataCenterId);
    }

    public String nextId() {
        return snowflake.nextIdStr();
    }
}
