/*
 * Immutable pair returned by an id segment: the issued id and the IdStateEnum state reported with
 * it.
 */
package com.teldatro.dc.core.service.Id.client;

import com.teldatro.dc.enums.IdStateEnum;

/**
 * 号段给出的一个id及其状态
 */
public class SegmentNextIdDTO {

    private final long nextId;

    private final IdStateEnum state;

    public SegmentNextIdDTO(long nextId, IdStateEnum state) {
        this.nextId = nextId;
        this.state = state;
    }

    public long getNextId() {
        return nextId;
    }

    public IdStateEnum getState() {
        return state;
    }
}
