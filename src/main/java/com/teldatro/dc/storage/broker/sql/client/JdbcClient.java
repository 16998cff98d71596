package com.teldatro.dc.storage.broker.sql.client;

/**
 * @Description 链接池用户操作，初始化、通关等
 **/
public interface JdbcClient {

    /**
     * 链接启动
     */
    void connect();

    /**
     * 链接关闭
     */
    void shutdown();
}
