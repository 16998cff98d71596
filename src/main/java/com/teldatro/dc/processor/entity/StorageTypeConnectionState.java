/*
 * Records a connection state per storage id and the set of ids now connecting. connecting creates
 * or updates an entry and adds the id to the set. disConnected marks the entry disconnected and
 * drops the id from the set if it was connecting. Updates lock on the ConnectionState class, which
 * every instance shares; isConnected and canConnect read without that lock.
 */
package com.teldatro.dc.processor.entity;

import com.teldatro.dc.storage.broker.model.enums.ConnState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @Description: 各存储类型的连接状态
 * @Title: StorageTypeConnectionState
 * @Package com.teldatro.dc.processor.entity
 */
public class StorageTypeConnectionState {
    private final Map<Integer, ConnectionState> nodeSate;
    private Set<Integer> connectingNodes;



    public StorageTypeConnectionState() {
        nodeSate = new HashMap<>();
        connectingNodes = new HashSet<>();
    }


    /**
     * An id never passed to connecting counts as not connected.
     */
    public boolean isConnected(Integer id) {
        ConnectionState state = nodeSate.get(id);
        return state != null && state.state.isConnected();
    }

    public void disConnected(int storage) {
        // Expects an id already registered by connecting; the lookup runs before the lock is
        // taken.
        ConnectionState connectionState = nodeSate.get(storage);
        synchronized (ConnectionState.class) {
            // Only a connecting entry leaves the set, which keeps connectingNodes in step with
            // CONNECTING entries.
            if (connectionState.state == ConnState.CONNECTING) {
                connectingNodes.remove(storage);
            }
            connectionState.state = ConnState.DISCONNECTED;
        }
    }

    /**
     * An unknown storage may connect; a known one only when its state reports not connected.
     */
    public boolean canConnect(int storage) {
        ConnectionState connectionState = nodeSate.get(storage);
        if (connectionState == null) {
            return true;
        }
        return !connectionState.state.isConnected();
    }

    public void connecting(int storage) {
        ConnectionState connectionState = nodeSate.get(storage);
        synchronized (ConnectionState.class) {
            if (connectionState != null) {
                connectionState.state = ConnState.CONNECTING;
            } else {
                nodeSate.put(storage, new ConnectionState(ConnState.CONNECTING));
            }
            // Added whether the entry is new or existing; the set ignores duplicates.
            connectingNodes.add(storage);
        }
    }


    private static class ConnectionState {
        ConnState state;

        public ConnectionState(ConnState connState) {
            this.state = connState;
        }

    }



}
