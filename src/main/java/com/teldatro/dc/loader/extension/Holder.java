/*
 * Mutable box whose volatile field lets lazily created values be read without locking.
 */
package com.teldatro.dc.loader.extension;

public class Holder<T> {
    private volatile T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

}
