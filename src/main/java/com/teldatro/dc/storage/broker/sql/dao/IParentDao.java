/*
 * Lifecycle shared by every DAO: a name, start with a JdbcClient and StorageBuilder, and an active
 * check.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;

public interface IParentDao {

    String name();

    void start(JdbcClient jdbcClient, StorageBuilder builder);

    boolean active();
}
