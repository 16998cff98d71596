package com.teldatro.dc.core.service.listener.type;

/**
 *  监听接口
 */
public interface Listener {

    /**
     * 扫描完所有类进行的操作
     */
    void notifyAllClass();
}
