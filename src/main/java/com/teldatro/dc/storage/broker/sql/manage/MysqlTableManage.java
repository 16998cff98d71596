/*
 * Registers table definitions built by reflection from @TableColumn fields and checks through JDBC
 * metadata that each physical table exists. add collects the columns, records the table locally
 * and in TableMetaCache, then queries the database; the table stays registered even when that
 * check fails.
 */
package com.teldatro.dc.storage.broker.sql.manage;

import com.teldatro.dc.storage.broker.entity.StorageTable;
import com.teldatro.dc.entity.StorageTableCol;
import com.teldatro.dc.storage.broker.sql.annotation.TableColumn;
import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.core.TableMetaCache;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MysqlTableManage implements TableManage {
	
	private static final Logger log = LoggerFactory.getLogger(MysqlTableManage.class);
	
	private List<StorageTable> tableList;
	
	private JdbcHikaricpClient client;
	
	/**
	 * The client must be a JdbcHikaricpClient instance, otherwise this cast throws
	 * ClassCastException at construction.
	 */
	public MysqlTableManage(JdbcClient client) {
		tableList = new ArrayList<>();
		this.client = (JdbcHikaricpClient)client;
	}
	
	@Override
	public StorageTable add(Class<?> tableClass, String name) {
		List<StorageTableCol> tableColList = new ArrayList<>();
		fillTableCol(tableColList, tableClass);
		StorageTable table = new StorageTable(name, tableColList);
		// Added before the existence check, so tables missing from the database still stay in
		// tableList.
		tableList.add(table);
		// Returns null when any physical table is absent or the connection fails, so callers must
		// handle null.
		if (!exists(table)) {
			return null;
		}
		return table;
	}
	
	private boolean exists(StorageTable table) {
		TableMetaCache.addTable(table);
		List<String> tableName = table.getDivTableName();
		// With no split table names the logical name is checked alone; otherwise each split name
		// must exist, and the first missing one ends the check with false.
		tableName = tableName == null ? Collections.singletonList(table.getName()) : tableName;
		try (Connection connection = client.getConnection();) {
			for (String name : tableName) {
				ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), null, name, null);
				if (!resultSet.next()) {
					log.error("数据库中查询不到{}表", name);
					return false;
				}
			}
		} catch (SQLException e) {
			log.error("连接数据库出错");
			return false;
		}
		return true;
	}
	
	private void fillTableCol(List<StorageTableCol> tableColList, Class<?> tableClass) {
		Field[] fields = tableClass.getDeclaredFields();
		for (Field field : fields) {
			if (field.isAnnotationPresent(TableColumn.class)) {
				TableColumn column = field.getAnnotation(TableColumn.class);
				StorageTableCol tableCol = new StorageTableCol(column.columnName(), field.getType(), field.getGenericType(), column.length());
				tableColList.add(tableCol);
			}
		}
		// Walks up the class chain, so subclass columns come before inherited ones; recursion
		// stops at Object, whose superclass is null.
		if (tableClass.getSuperclass() != null) {
			fillTableCol(tableColList, tableClass.getSuperclass());
		}
	}
}
