/*
 * Contract for a handler that is selected by a type string and processes one Runnable task.
 */
package com.teldatro.dc.alarm.core.processor;

public interface AlarmCheckProcessor<R extends Runnable> {

    String getType();

    void process(R recordTask);
}
