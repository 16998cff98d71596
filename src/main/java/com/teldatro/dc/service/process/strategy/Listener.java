package com.teldatro.dc.service.process.strategy;

/**
 * <p>Title: Listener</p>
 * <p>Description: 监听</p>
 */
public interface Listener {

    /**
     * 通知所有类
     */
    public void notifyAllClass();
}
