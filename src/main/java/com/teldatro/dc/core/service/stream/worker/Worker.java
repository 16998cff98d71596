/*
 * Abstract step with two entry points, work and immediateWork, each given data and a stop watch.
 */
package com.teldatro.dc.core.service.stream.worker;

import com.teldatro.dc.common.time.StopWatch;

public abstract class Worker<T> {

    public abstract boolean work(T data, StopWatch stopWatch);

    public abstract boolean immediateWork(T data, StopWatch stopWatch);
}
