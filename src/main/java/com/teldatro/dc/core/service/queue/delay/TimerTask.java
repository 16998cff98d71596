package com.teldatro.dc.core.service.queue.delay;

/**
 * Work run by a Timer when its delay ends. The firing Timeout is passed in, and any exception may
 * be thrown.
 */
public interface TimerTask {

    /**
     * 任务
     *
     * @param timeout
     * @throws Exception
     */
    void run(Timeout timeout) throws Exception;

}
