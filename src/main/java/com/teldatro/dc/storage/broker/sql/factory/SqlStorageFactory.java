/*
 * Storage factory contract for the SQL broker: getters for four DAOs plus addSqlBuilder, which
 * binds a builder to the DAO serving a named table.
 */
package com.teldatro.dc.storage.broker.sql.factory;

import com.teldatro.dc.storage.broker.sql.dao.Dao;
import com.teldatro.dc.storage.broker.sql.dao.FileSequelPaceTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferOperationTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferRecordDao;
import com.teldatro.dc.storage.broker.sql.dao.FileUniqueDetectionDao;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

public interface SqlStorageFactory extends Dao {
	FileSequelPaceTaskDao getFileSequelPaceTaskDao();
	FileUniqueDetectionDao getFileUniqueDetectionDao();
	FileTransferOperationTaskDao getFileTransferOperationTaskDao();
	FileTransferRecordDao getFileTransferRecordDao();
	/**
	 * In MysqlStorageFactory, tableName is matched against each DAO's name.
	 */
	void addSqlBuilder(StorageBuilder builder, String tableName);
}
