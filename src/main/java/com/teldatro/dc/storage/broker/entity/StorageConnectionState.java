package com.teldatro.dc.storage.broker.entity;

import com.teldatro.dc.storage.broker.model.enums.ConnState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各存储类型的连接状态
 */
public class StorageConnectionState {

    /**
     * ConcurrentHashMap lets threads read and write without extra locking. A null storageType
     * throws NullPointerException.
     */
    private final Map<String, ConnState> states = new ConcurrentHashMap<>();

    public boolean isConnected(String storageType) {
        ConnState state = states.get(storageType);
        // An unknown type counts as not connected here, though canConnect lets it through.
        return state != null && state.isConnected();
    }

    /**
     * A storage type never seen may connect; a known one only while its state counts as connected.
     */
    public boolean canConnect(String storageType) {
        ConnState state = states.get(storageType);
        return state == null || state.isConnected();
    }

    public void connecting(String storageType) {
        // Overwrites any state stored before.
        states.put(storageType, ConnState.CONNECTING);
    }
}
