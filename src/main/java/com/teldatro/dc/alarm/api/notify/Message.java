/*
 * Outgoing message type; each implementation reports its NotifyWayEnum delivery channel.
 */
package com.teldatro.dc.alarm.api.notify;

import com.teldatro.dc.alarm.api.enums.NotifyWayEnum;

public interface Message {
    NotifyWayEnum getType();
}
