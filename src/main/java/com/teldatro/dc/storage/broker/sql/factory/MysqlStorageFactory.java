/*
 * Holds one instance of each of four file-transfer DAOs, all built in the constructor, and hands
 * them out through getters so callers share the same objects. addSqlBuilder passes a builder and
 * the shared JDBC client to whichever DAO reports a name equal to the given table name.
 */
package com.teldatro.dc.storage.broker.sql.factory;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.dao.FileSequelPaceTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferOperationTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.FileTransferRecordDao;
import com.teldatro.dc.storage.broker.sql.dao.FileUniqueDetectionDao;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;

public class MysqlStorageFactory implements SqlStorageFactory {

	private JdbcClient client;
	
	private FileSequelPaceTaskDao fileSequelPaceTaskDao;
	private FileUniqueDetectionDao fileUniqueDetectionDao;
	private FileTransferOperationTaskDao fileTransferOperationTaskDao;
	private FileTransferRecordDao fileTransferRecordDao;
	
	/**
	 * DAOs are created here, before any start call, so the getters never return null even if
	 * addSqlBuilder is never called.
	 */
	public MysqlStorageFactory(JdbcClient client) {
		this.client = client;
		fileSequelPaceTaskDao = new FileSequelPaceTaskDao();
		fileUniqueDetectionDao = new FileUniqueDetectionDao();
		fileTransferOperationTaskDao = new FileTransferOperationTaskDao();
		fileTransferRecordDao = new FileTransferRecordDao();
	}
	
	@Override
	public void addSqlBuilder(StorageBuilder builder, String tableName) {
		if (fileSequelPaceTaskDao.name().equals(tableName)) {
			fileSequelPaceTaskDao.start(client, builder);
		}
		if (fileUniqueDetectionDao.name().equals(tableName)) {
			fileUniqueDetectionDao.start(client, builder);
		}
		if (fileTransferOperationTaskDao.name().equals(tableName)) {
			fileTransferOperationTaskDao.start(client, builder);
		}
		if (fileTransferRecordDao.name().equals(tableName)) {
			fileTransferRecordDao.start(client, builder);
		}
	}

	@Override
	public FileSequelPaceTaskDao getFileSequelPaceTaskDao() {
		return fileSequelPaceTaskDao;
	}

	@Override
	public FileUniqueDetectionDao getFileUniqueDetectionDao() {
		return fileUniqueDetectionDao;
	}

	@Override
	public FileTransferOperationTaskDao getFileTransferOperationTaskDao() {
		return fileTransferOperationTaskDao;
	}

	@Override
	public FileTransferRecordDao getFileTransferRecordDao() {
		return fileTransferRecordDao;
	}

}
