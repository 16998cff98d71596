package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.storage.broker.upload.UploadConfig;

/**
 * Base of the invokers a directory routes to: named by key (the config group) and type (the
 * storage way it serves), with the creation time and invocation of {@link AbstractInvoker}.
 */
public abstract class AbstractClientInvoker<T> extends AbstractInvoker implements ClientInvoker<T> {

    private final String key;

    private final String type;

    /**
     * Written by destroy and setAvailable; volatile so a change made on one thread is seen by
     * others.
     */
    private volatile boolean available = true;

    public AbstractClientInvoker(String key, String type) {
        this.key = key;
        this.type = type;
    }

    /**
     * Passes straight to doUpdateClient; the boolean reports whether the client took the new
     * config.
     */
    @Override
    public boolean updateClient(UploadConfig uploadConfig) {
        return doUpdateClient(uploadConfig);
    }

    protected abstract boolean doUpdateClient(UploadConfig uploadConfig);

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void destroy() {
        this.available = false;
    }

    @Override
    public void setAvailable(boolean available) {
        this.available = available;
    }
}
