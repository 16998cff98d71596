/*
 * Email variant of NotifyMetadata; its toString shows no field values.
 */
package com.teldatro.dc.alarm.api.notify;

public class EmailNotifyMetadata extends NotifyMetadata {
    @Override
    public String toString() {
        return "EmailNotifyMetadata()";
    }
}
