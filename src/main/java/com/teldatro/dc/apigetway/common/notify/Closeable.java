package com.teldatro.dc.apigetway.common.notify;

/**
 * 关闭事件接口.
 */
public interface Closeable {

    /**
     * 关闭资源.
     */
    void shutdown();

}
