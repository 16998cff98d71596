/*
 * Wraps an argument array; the getter returns the same array it was given, so changes made through
 * it are shared.
 */
package com.teldatro.dc.storage.broker.entity;

/**
 * 一次调用的参数，调用结束后交给消费者处理（如删除本地临时文件）
 */
public class ConsumerMessage {

    private final Object[] args;

    public ConsumerMessage(Object[] args) {
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }
}
