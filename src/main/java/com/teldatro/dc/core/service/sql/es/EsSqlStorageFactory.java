/*
 * Supplies Elasticsearch-backed DAOs; only the file archive record DAO is built, eagerly in the
 * constructor from the shared client. addSqlBuilder activates that DAO when the table name equals
 * its index name, handing it the StorageBuilder it uses to translate entities; any other name is
 * ignored. The DAO from getFileArchiveRecordDao cannot insert, update or search until that
 * activation has happened.
 */
package com.teldatro.dc.core.service.sql.es;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDao;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileUrlStatisticsDao;
import com.teldatro.dc.core.service.sql.dao.IdInfoDao;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.factory.SqlStorageFactory;

public class EsSqlStorageFactory implements SqlStorageFactory {
    private Client client;
    private FileArchiveRecordDao fileArchiveRecordDao;

    public EsSqlStorageFactory(Client client) {
        this.client = client;
        fileArchiveRecordDao = new FileArchiveRecordEsImpl(client);
    }

    @Override
    public FileArchiveRecordDao getFileArchiveRecordDao() {
        return fileArchiveRecordDao;
    }


    @Override
    public FileUnfreezeRecordDao getFileUnfreezeRecordDao() {
        return null;
    }

    @Override
    public FileUrlStatisticsDao getFileUrlStatisticsDao() {
        return null;
    }

    @Override
    public IdInfoDao getIdInfoDao() {
        return null;
    }

    @Override
    public FileRecordMonitorDao getFileRecordMonitorDao() {
        return null;
    }

    @Override
    public void addSqlBuilder(StorageBuilder builder, String tableName, DivideTable divide) {
        // name() is the fixed index name "dc_skadi_file_archive_record".
        if(fileArchiveRecordDao.name().equals(tableName)){
            fileArchiveRecordDao.start(client, builder, divide);
        }
    }
}
