/*
 * Builds the MySQL set of DAOs around one shared client and hands out those same instances through
 * the getters. A caller passes a storage builder, a table name and a sharding rule to
 * addSqlBuilder, which starts whichever DAO reports that name and gives it the shared client, the
 * builder and the rule. The getters can be called at any time and return the objects created in
 * the constructor.
 */
package com.teldatro.dc.core.service.sql.factory;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDaoImpl;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDao;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDaoImpl;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDaoImpl;
import com.teldatro.dc.core.service.sql.dao.FileUrlStatisticsDao;
import com.teldatro.dc.core.service.sql.dao.FileUrlStatisticsDaoImpl;
import com.teldatro.dc.core.service.sql.dao.IdInfoDao;
import com.teldatro.dc.core.service.sql.dao.IdInfoDaoImpl;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

/**
 * mysql存储实现
 */
public class MysqlStorageFactory implements SqlStorageFactory {

    /**
     * Shared by every DAO started here; this class only passes it on and never uses it directly.
     */
    private Client client;

    private FileArchiveRecordDao fileArchiveRecordDao;

    private FileUnfreezeRecordDao fileUnfreezeRecordDao;

    private FileRecordMonitorDao fileRecordMonitorDao;

    private FileUrlStatisticsDao fileUrlStatisticsDao;

    private IdInfoDao idInfoDao;

    /**
     * Each DAO is created once here, so every later start call and getter works on the same five
     * objects.
     */
    public MysqlStorageFactory(Client client) {
        this.client = client;
        this.fileArchiveRecordDao = new FileArchiveRecordDaoImpl();
        this.fileUnfreezeRecordDao = new FileUnfreezeRecordDaoImpl();
        this.fileRecordMonitorDao = new FileRecordMonitorDaoImpl();
        this.fileUrlStatisticsDao = new FileUrlStatisticsDaoImpl();
        this.idInfoDao = new IdInfoDaoImpl();
    }

    @Override
    public void addSqlBuilder(StorageBuilder builder, String tableName, DivideTable divide) {
        if (fileArchiveRecordDao.name().equals(tableName)) {
            fileArchiveRecordDao.start(client, builder, divide);
        }

        if (fileUnfreezeRecordDao.name().equals(tableName)) {
            fileUnfreezeRecordDao.start(client, builder, divide);
        }

        if (idInfoDao.name().equals(tableName)) {
            idInfoDao.start(client, builder, divide);
        }

        if (fileRecordMonitorDao.name().equals(tableName)) {
            fileRecordMonitorDao.start(client, builder, divide);
        }

        if (fileUrlStatisticsDao.name().equals(tableName)) {
            fileUrlStatisticsDao.start(client, builder, divide);
        }

    }

    @Override
    public FileArchiveRecordDao getFileArchiveRecordDao() {
        return fileArchiveRecordDao;
    }

    @Override
    public FileUnfreezeRecordDao getFileUnfreezeRecordDao() {
        return fileUnfreezeRecordDao;
    }

    @Override
    public FileUrlStatisticsDao getFileUrlStatisticsDao() {
        return fileUrlStatisticsDao;
    }

    @Override
    public IdInfoDao getIdInfoDao() {
        return idInfoDao;
    }

    @Override
    public FileRecordMonitorDao getFileRecordMonitorDao() {
        return fileRecordMonitorDao;
    }

}
