/*
 * Connection state with a check; only CONNECTING counts as connected.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum ConnState {
	DISCONNECTED,
	CONNECTING;

	public boolean isConnected() {
		return this == CONNECTING;
	}
}
