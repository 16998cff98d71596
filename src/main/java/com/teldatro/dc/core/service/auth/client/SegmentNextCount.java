/*
 * Immutable result of one counting step; pass is exposed only through toString, which logs both
 * fields, while state has a getter.
 */
package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.enums.SegmentCountStateEnum;

/**
 * 一次计数的结果：是否放行，以及所处的分段状态
 */
public class SegmentNextCount {

    private final boolean pass;

    private final SegmentCountStateEnum state;

    public SegmentNextCount(boolean pass, SegmentCountStateEnum state) {
        this.pass = pass;
        this.state = state;
    }

    public SegmentCountStateEnum getState() {
        return state;
    }

    @Override
    public String toString() {
        return "SegmentNextCount{pass=" + pass + ", state=" + state + '}';
    }
}
