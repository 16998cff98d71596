/*
 * Turns entity objects and condition maps into parameterized SQL for one table. Update and insert
 * requests are only built and returned, while selects run at once on a pooled connection and map
 * each row back through a StorageBuilder. Insert column lists and row mapping come from
 * TableMetaCache, so the table must be registered there first. WHERE clauses and their parameter
 * lists are made by two separate passes over the same condition map, which keeps placeholders and
 * bound values in step. Select failures surface as JDBCClientException carrying only the message.
 */
package com.teldatro.dc.storage.broker.sql.core;

import com.teldatro.dc.entity.StorageTableCol;
import com.teldatro.dc.storage.broker.model.enums.SqlOperationEnum;
import com.teldatro.dc.storage.broker.model.exception.JDBCClientException;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.dao.StorageBuilder;
import com.teldatro.dc.storage.broker.sql.entity.StorageData;
import com.teldatro.dc.storage.broker.sql.request.SqlExecutorRequest;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SqlExecutor {

    private static final Log log = LogFactory.getLog(SqlExecutor.class);

    /**
     * 生成update请求
     *
     * @param tableName      表名称
     * @param record         对象数据
     * @param updateCriteria 更新作为条件的特征数据
     * @param storageBuilder Dao构建器
     * @return 请求对象
     */
    public <T extends StorageData> SqlExecutorRequest getUpdateRequest(String tableName, T record, Map<String, Object> updateCriteria, StorageBuilder<T> storageBuilder) {
        // Entries whose value is null are skipped, so only set fields are written. For example,
        // {name=a, size=null, state=2} with criteria {id=7} gives "UPDATE t SET name= ? ,state= ?
        // WHERE 1=1 and id= ?" with params [a, 2, 7], in the map's iteration order.
        Map<String, Object> objectMap = storageBuilder.entityTranslateMap(record);
        StringBuilder sqlBuilder = new StringBuilder("UPDATE " + tableName + " SET ");
        List<Object> params = new LinkedList<>();
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sqlBuilder.append(entry.getKey() + "= ? ,");
            params.add(entry.getValue());
        }
        sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
        // With empty criteria no WHERE clause is written, so the update has no row filter.
        if (!updateCriteria.isEmpty()) {
            sqlBuilder.append("WHERE 1=1");
        }
        for (Map.Entry<String, Object> entry : updateCriteria.entrySet()) {
            sqlBuilder.append(" and ").append(entry.getKey()).append("= ?");
            params.add(entry.getValue());
        }
        return new SqlExecutorRequest(sqlBuilder.toString(), params, SqlOperationEnum.UPDATE);
    }

    /**
     * 生成插入请求
     *
     * @param tableName      表名称
     * @param record         存储数据对象
     * @param storageBuilder Dao构建器
     * @return 请求对象
     */
    public <T extends StorageData> SqlExecutorRequest getInsertRequest(String tableName, T record, StorageBuilder<T> storageBuilder) {
        Map<String, Object> objectMap = storageBuilder.entityTranslateMap(record);
        // Every cached column is listed in metadata order, and each is bound to objectMap.get of
        // its column name. For example, columns [id, name] give "INSERT INTO t
        // (id,name)VALUES(?,?)".
        List<StorageTableCol> cols = TableMetaCache.getTable(tableName).getColList();
        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO " + tableName + " (");
        StringBuilder dataBuilder = new StringBuilder("VALUES(");
        List<Object> params = new LinkedList<>();
        for (int index = 0; index < cols.size(); index++) {
            StorageTableCol col = cols.get(index);
            dataBuilder.append("?");
            sqlBuilder.append(col.getName());
            params.add(objectMap.get(col.getName()));
            dataBuilder.append(",");
            sqlBuilder.append(",");
        }
        // Both builders end with a trailing comma after the loop, and it is removed before the
        // parentheses are closed.
        dataBuilder.deleteCharAt(dataBuilder.length() - 1);
        sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
        dataBuilder.append(")");
        sqlBuilder.append(")");
        sqlBuilder.append(dataBuilder);
        return new SqlExecutorRequest(sqlBuilder.toString(), params, SqlOperationEnum.INSERT);
    }

    /**
     * 查询列表
     *
     * @param query          查询条件
     * @param client         MySQL客户端
     * @param storageBuilder DAO构建器
     * @param tableName      表名称
     * @return 存储数据列表
     */
    public <T extends StorageData> List<StorageData> doSelectList(Map<String, Object> query, JdbcHikaricpClient client, StorageBuilder<T> storageBuilder, String tableName) {
        // 构建 sql
        StringBuilder querySql = new StringBuilder("SELECT * FROM " + tableName);
        // processWhere adds the placeholders and whereParams collects the values from the same
        // map. Both iterate it in the same order and treat lists the same way, so the n-th ?
        // matches the n-th parameter.
        querySql = processWhere(querySql, query);
        return getStorageDataList(querySql.toString(), whereParams(query), client, storageBuilder, tableName);
    }

    /**
     * 按查询条件的顺序收集参数
     *
     * @param query 查询条件
     * @return 参数列表
     */
    private List<Object> whereParams(Map<String, Object> query) {
        List<Object> params = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            // A list value expands into one parameter per element, matching the IN (?,?,...) that
            // processWhere writes. An empty list adds nothing, just as processWhere skips it.
            if (entry.getValue() instanceof List) {
                params.addAll((List<Object>) entry.getValue());
            } else {
                params.add(entry.getValue());
            }
        }
        return params;
    }

    /**
     * 带参数的条件查询
     *
     * @param sql            sql
     * @param params         参数
     * @param client         链接客户端
     * @param storageBuilder 构建器
     * @param tableName      数据库表名称
     * @return 文件存储列表
     */
    private <T extends StorageData> List<StorageData> getStorageDataList(String sql, List<Object> params, JdbcHikaricpClient client, StorageBuilder<T> storageBuilder, String tableName) {
        try (Connection connection = client.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int index = 0; index < params.size(); index++) {
                // JDBC parameter indexes start at 1, hence index + 1.
                statement.setObject(index + 1, params.get(index));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                List<StorageData> result = new ArrayList<>();
                StorageData storageData = null;
                // toStorageData moves the cursor one row per call and returns null once the rows
                // run out, which ends the loop. An empty result gives an empty list.
                do {
                    storageData = toStorageData(resultSet, tableName, storageBuilder);
                    if (storageData != null) {
                        result.add(storageData);
                    }
                } while (storageData != null);
                return result;
            }
        } catch (Exception exception) {
            // Any exception, including one raised when the table is missing from TableMetaCache,
            // is rethrown as JDBCClientException with only the original message.
            throw new JDBCClientException(exception.getMessage());
        }
    }

    /**
     * 处理查询条件
     *
     * @param querySql 查询sql
     * @param query    查询条件
     * @return 拼接后的sql
     */
    private StringBuilder processWhere(StringBuilder querySql, Map<String, Object> query) {
        if (query == null || query.isEmpty()) {
            return querySql;
        }
        // "1=1" lets every real condition be appended the same way as " and ...". For example,
        // {state=1, id=[3,4]} becomes " WHERE 1=1 and state=? and id in (?,?)".
        querySql.append(" WHERE 1=1");
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            if (entry.getValue() instanceof List) {
                List<Object> genericList = (List<Object>) entry.getValue();
                // An empty list adds no condition at all, rather than an empty IN (), which SQL
                // does not accept.
                if (genericList.isEmpty()) {
                    continue;
                }
                querySql.append(" and ").append(entry.getKey()).append(" in (");
                for (Object element : genericList) {
                    querySql.append("?").append(",");
                }
                // Drops the comma after the last ?.
                querySql.deleteCharAt(querySql.length() - 1);
                querySql.append(")");
            } else {
                querySql.append(" and ").append(entry.getKey()).append("=").append("?");
            }
        }
        return querySql;
    }

    /**
     * 校验当前元素属于哪些数字类型
     *
     * @param element 待校验的元素
     * @return true代表属于数字类型
     */
    private boolean isNumType(Object element) {
        return element instanceof Integer
                || element instanceof Double
                || element instanceof Long
                || element instanceof Float;
    }


    /**
     * 根据条件查询
     *
     * @param sql            sql
     * @param client         链接客户端
     * @param storageBuilder 构建器
     * @param tableName      数据库表名称
     * @return 文件存储列表
     */
    public <T extends StorageData> List<StorageData> getStorageDataListById(String sql, JdbcHikaricpClient client, StorageBuilder<T> storageBuilder, String tableName) {
        // Runs the SQL text as given, with no bound parameters. Closing the ResultSet at the end
        // of this block also closes its statement, because executeQuery set closeOnCompletion, and
        // then the connection goes back to the pool.
        try (Connection connection = client.getConnection();
             ResultSet resultSet = client.executeQuery(connection, sql)) {
            List<StorageData> result = new ArrayList<>();
            StorageData storageData = null;
            do {
                storageData = toStorageData(resultSet, tableName, storageBuilder);
                if (storageData != null) {
                    result.add(storageData);
                }
            } while (storageData != null);
            return result;
        } catch (Exception exception) {
            throw new JDBCClientException(exception.getMessage());
        }
    }

    /**
     * 结果集映射实体
     *
     * @param resultSet      待映射结果集
     * @param tableName      表名称
     * @param storageBuilder 构建器
     * @return 存储数据
     */
    public StorageData toStorageData(ResultSet resultSet, String tableName, StorageBuilder storageBuilder) throws SQLException {
        // Each call reads exactly one row. Values are read by the cached column names, so the
        // result set must hold every column registered for the table, and the builder turns the
        // map into an entity. Returns null when no row is left.
        if (resultSet.next()) {
            Map<String, Object> data = new HashMap<>();
            List<StorageTableCol> colList = TableMetaCache.getTable(tableName).getColList();
            for (StorageTableCol tableCol : colList) {
                data.put(tableCol.getName(), resultSet.getObject(tableCol.getName()));
            }
            return storageBuilder.mapTranslateEntity(data);
        }
        return null;
    }


}
