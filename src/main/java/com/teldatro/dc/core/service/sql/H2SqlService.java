/*
 * Contract of a DcService that also exposes SQL-style storage: a table is activated with its
 * entity class, builder and sharding rule, after which callers get the storage factory and batch
 * DAO to read and write it.
 */
package com.teldatro.dc.core.service.sql;

import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.factory.SqlStorageFactory;

public interface H2SqlService extends DcService {

    /**
     * 激活表
     *
     * @param tableName
     * @param tableClass
     * @param builder
     */
    void activeSql(String tableName, Class<?> tableClass, StorageBuilder builder, DivideTable divide);

    /**
     * 获取sql存储工厂
     *
     * @return
     */
    SqlStorageFactory getSqlStorageFactory();

    IBatchProcessDao getBatchProcessDao();
}
