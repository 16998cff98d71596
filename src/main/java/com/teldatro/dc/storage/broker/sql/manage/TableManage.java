package com.teldatro.dc.storage.broker.sql.manage;

import com.teldatro.dc.storage.broker.entity.StorageTable;
import com.teldatro.dc.storage.broker.sql.dao.Dao;

/**
 * 数据表管理接口
 *
 */
public interface TableManage extends Dao {
	
	/**
	 * 新增一个表
	 * 
	 * @param tableClass
	 */
	public StorageTable add(Class<?> tableClass, String tableName);
}
