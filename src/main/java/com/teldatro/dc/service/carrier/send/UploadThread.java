/*
 * Thread with a given name and daemon flag whose uncaught exceptions are logged at error level
 * with that name.
 */
package com.teldatro.dc.service.carrier.send;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadThread extends Thread {
	
	private static final Logger log = LoggerFactory.getLogger(UploadThread.class);

	public UploadThread(String name, Runnable runnable, boolean daemon) {
		super(runnable, name);
		setDaemon(daemon);
		setUncaughtExceptionHandler((t, e) -> {
			log.error("线程{}中出现异常:", name, e);
		});
	}


}
