package com.teldatro.dc.core.service.sql.factory;

import com.teldatro.dc.core.service.sql.dao.Dao;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDao;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.FileUrlStatisticsDao;
import com.teldatro.dc.core.service.sql.dao.IdInfoDao;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;

/**
 * sql类型存储操作工厂
 */
public interface SqlStorageFactory extends Dao {

    /**
     * 文件归档dao
     * @return
     */
    FileArchiveRecordDao getFileArchiveRecordDao();

    /**
     * 文件解冻dao
     * @return
     */
    FileUnfreezeRecordDao getFileUnfreezeRecordDao();

    /**
     * 加载url层次dao
     * @return
     */
    FileUrlStatisticsDao getFileUrlStatisticsDao();

    /**
     * 加载id历史dao
     * @return
     */
    IdInfoDao getIdInfoDao();

    /**
     * 获取file-record-monitor 对象操作
     *
     * @return
     */
    FileRecordMonitorDao getFileRecordMonitorDao();

    /**
     * 为名称匹配的dao启动存储构建
     * @param builder
     * @param name
     * @param divide
     */
    void addSqlBuilder(StorageBuilder builder, String name, DivideTable divide);
}
