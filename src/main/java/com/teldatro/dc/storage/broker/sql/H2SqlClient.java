package com.teldatro.dc.storage.broker.sql;

import com.teldatro.dc.storage.broker.sql.dao.IBatchProcessDao;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;
import com.teldatro.dc.storage.broker.sql.factory.SqlStorageFactory;

/**
 * Callers should call start first and check its result before using the other methods.
 */
public interface H2SqlClient {

    /**
     * 连接数据库并初始化操作接口
     * @return  是否启动成功
     */
    boolean start();

    /**
     * 动态建表
     * @param tableName     表名
     * @param tableClass    清单类比
     * @param builder       解析类
     */
    void activeSql(String tableName, Class<?> tableClass, StorageBuilder builder);

    /**
     * 获取数据库操作接口
     * @return  操作接口
     */
    IBatchProcessDao getBatchProcessDao();

    /**
     * 获取数据管理接口
     * @return  管理接口
     */
    SqlStorageFactory getSqlStorageFactory();

}
