/*
 * Thread that runs a given task under a chosen name and daemon flag, and logs uncaught exceptions.
 */
package com.teldatro.dc.processor.thread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadThread extends Thread {

    private static final Logger log = LoggerFactory.getLogger(UploadThread.class);

    public UploadThread(String name, Runnable runnable, boolean daemon) {
        super(runnable,name);
        // Must be set before start(), or setDaemon throws.
        this.setDaemon(daemon);
        // Logs the constructor's name even if the thread is renamed later.
        this.setUncaughtExceptionHandler((t,e)->{
            log.error("线程{}中出现异常:",name,e);
        });
    }
}
