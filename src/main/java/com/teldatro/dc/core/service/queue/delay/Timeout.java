package com.teldatro.dc.core.service.queue.delay;

/**
 * A task scheduled on a {@link Timer}: handed to the task when it runs, and back from
 * {@link Timer#stop()} for the tasks still waiting.
 */
public interface Timeout {
}
