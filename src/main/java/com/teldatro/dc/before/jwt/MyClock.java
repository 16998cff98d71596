package com.teldatro.dc.before.jwt;

import io.jsonwebtoken.Clock;

import java.util.Date;

/**
 * Clock for jjwt that reports the current time shifted forward by 8 hours.
 */
public class MyClock implements Clock {

    /**
     * Current time shifted forward by 8 hours.
     */
    @Override
    public Date now() {
        // 28800000 ms is 8 hours (8 × 3600 × 1000).
        return new Date(System.currentTimeMillis() + 28800000);
    }
}
