/*
 * Turns an entity class into a table description and checks that the table, or each of its shards,
 * exists in the database. add collects annotated columns through fillTableCol, expands shard names
 * through getDivideName when sharding is on, and records the table in tableList. It then calls
 * exists, which registers the table in TableMetaCache and queries database metadata over a pooled
 * connection. The result is the table description, or null when a table is missing or the lookup
 * fails.
 */
package com.teldatro.dc.core.service.sql.manage;

import com.teldatro.dc.core.annotation.TableColumn;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.TableMetaCache;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.entity.StorageTable;
import com.teldatro.dc.entity.StorageTableCol;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mysql表管理类
 */
public class MysqlTableManage implements TableManage {

    private final static Logger log = LoggerFactory.getLogger(MysqlTableManage.class);

    /**
     * 表清单
     */
    private List<StorageTable> tableList = new ArrayList<>();

    /**
     * sql客户端
     */
    private JdbcHikaricpClient client;

    /**
     * The given client must be a JdbcHikaricpClient, otherwise this cast throws
     * ClassCastException.
     */
    public MysqlTableManage(Client client) {
        this.client = (JdbcHikaricpClient) client;
    }

    /**
     * 添加需要执行的表
     * @param tableClass
     */
    @Override
    public StorageTable add(Class<?> tableClass, String name, DivideTable divide) {
        List<StorageTableCol> tableColList = new ArrayList<>();
        fillTableCol(tableColList, tableClass);
        StorageTable table;
        if (divide != null && divide.divide()) {
            List<String> divideNameList = getDivideName(divide);
            table = new StorageTable(name, tableColList, true, divideNameList);
        } else {
            table = new StorageTable(name, tableColList);
        }
        // The table stays in tableList, and through exists in TableMetaCache, even when null is
        // returned below.
        tableList.add(table);

        if (!exists(table)) {
            return null;
        }
        return table;
    }

    /**
     * 获取分表名称
     * @param divide
     */
    private List<String> getDivideName(DivideTable divide) {
        // Asks the rule for one name per shard index from 0 up to shardNum minus one. With
        // shardNum 4 this calls doSharding(0) through doSharding(3); with zero or less the list is
        // empty.
        int num = divide.shardNum();
        List<String> tableNameList = new ArrayList<>();
        for (int index = 0; index < num; index++) {
            tableNameList.add(divide.doSharding(index));
        }
        return tableNameList;
    }

    /**
     * 资源是否存在与数据库中
     * @param table
     * @return
     */
    private boolean exists(StorageTable table) {
        TableMetaCache.addTable(table);
        List<String> tableName = table.getDivTableName();
        // A table that is not sharded has no shard-name list, so its own name is the only name
        // checked.
        tableName = tableName == null ? Collections.singletonList(table.getName()) : tableName;
        try (Connection connection = client.getConnection()) {
            for (String name : tableName) {
                ResultSet resultSet = connection.getMetaData().getTables(connection.getCatalog(), null, name, null);
                // Returns at the first name that has no metadata row; the try-with-resources block
                // still closes the connection.
                if (!resultSet.next()) {
                    log.error("数据库中查询不到{}表", name);
                    return false;
                }
            }
            return true;
        } catch (SQLException e) {
            log.error("连接数据库出错");
            return false;
        }
    }

    /**
     * 填充表字段数据
     * @param tableColList
     * @param tableClass
     */
    private void fillTableCol(List<StorageTableCol> tableColList, Class<?> tableClass) {
        // getDeclaredFields sees only this class's own fields, so the method recurses up the
        // superclass chain. Subclass columns come first and parent columns after, and the
        // recursion ends once getSuperclass returns null after Object.
        Field[] fields = tableClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(TableColumn.class)) {
                TableColumn column = field.getAnnotation(TableColumn.class);
                StorageTableCol tableCol = new StorageTableCol(column.columnName(), field.getType(), field.getGenericType(), column.length());
                tableColList.add(tableCol);
            }
        }
        if (tableClass.getSuperclass() != null) {
            fillTableCol(tableColList, tableClass.getSuperclass());
        }
    }
}
