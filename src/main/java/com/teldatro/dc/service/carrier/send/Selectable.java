/*
 * Contract for queuing sends and polling them until they have results.
 */
package com.teldatro.dc.service.carrier.send;

import java.util.List;

public interface Selectable {
    void send(Send send);

    void poll(long pollTimeout);

    List<Send> completedSend();

    List<Send> sending();
}
