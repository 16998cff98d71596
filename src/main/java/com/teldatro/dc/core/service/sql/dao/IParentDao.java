/*
 * Lifecycle shared by every table DAO here: the table name, wiring in the client, builder and
 * divider, and an enabled flag.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

public interface IParentDao {

    /**
     * 获取表前缀
     *
     * @return
     */
    String name();

    /**
     * 启用
     */
    void start(Client client, StorageBuilder builder,DivideTable divide);

    /**
     * 是否启用
     *
     * @return
     */
    boolean active();
}
