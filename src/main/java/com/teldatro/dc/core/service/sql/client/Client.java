package com.teldatro.dc.core.service.sql.client;

import java.io.IOException;

/**
 * Connection lifecycle shared by the storage backends. connect() is called once from start().
 */
public interface Client {

    /**
     * 连接客户端
     *
     * @throws IOException
     */
    void connect() throws IOException;

    /**
     * 关闭客户端
     *
     * @throws IOException
     */
    void shutdown() throws IOException;

}
