/*
 * Builds and runs the SQL behind the JDBC storage, using table metadata from TableMetaCache. The
 * two request builders turn an entity, via its StorageBuilder, into UPDATE or INSERT text with ?
 * placeholders and a matching parameter list, sending the row to a shard table when a DivideTable
 * is active. The select path expands a base table into its shard tables, builds one parameterized
 * query per table, and turns each row back into an entity through toStorageData, which reads only
 * the columns cached for the base table. Column names from query maps are checked against that
 * metadata before they are put into SQL.
 */
package com.teldatro.dc.core.service.sql.core;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.dao.StorageBuilder;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.StorageData;
import com.teldatro.dc.core.service.sql.request.SqlExecutorRequest;
import com.teldatro.dc.entity.StorageTable;
import com.teldatro.dc.entity.StorageTableCol;
import com.teldatro.dc.enums.SqlOperationEnum;
import com.teldatro.dc.exception.JDBCClientException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SqlExecutor {

    /**
     * Non-null fields other than id go into SET in the builder map's order, and each query entry
     * adds an AND condition. For example, {name:"x",id:5} with query {id:5} gives "UPDATE t SET
     * name= ? WHERE 1=1 and id= ?" with params ["x",5].
     */
    public <T extends StorageData> SqlExecutorRequest getUpdateRequest(String tableName, T record,Map<String, Object> query, StorageBuilder<T> storageBuilder,DivideTable divide) {
        Map<String,Object> objectMap = storageBuilder.entityTranslateMap(record);
        // Metadata is looked up under the unsharded name, before tableName may be replaced by the
        // shard name.
        StorageTable storageTable = TableMetaCache.getTable(tableName);
        if (divide != null && divide.divide()){
            tableName = divide.doSharding(record.id());
        }
        StringBuilder sqlBuilder = new StringBuilder("UPDATE " + tableName +  " SET ");
        List<Object> params = new LinkedList<>();
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            if (entry.getValue() != null && !entry.getKey().equals("id")){
                sqlBuilder.append(entry.getKey() + "= ? ,");
                params.add(entry.getValue());
            }
        }
        // Removes the trailing comma left by the last SET item.
        sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
        if (!query.isEmpty()){
            sqlBuilder.append("WHERE 1=1");
        }
        for (Map.Entry<String, Object> entry : query.entrySet()) {
            // Query keys pass through checkColumn, so a key not among the cached columns throws
            // JDBCClientException.
            sqlBuilder.append(" and ").append(checkColumn(storageTable, entry.getKey())).append("= ?");
            params.add(entry.getValue());
        }

        return new SqlExecutorRequest(sqlBuilder.toString(),params, SqlOperationEnum.UPDATE);
    }

    /**
     * Column order comes from the cached metadata, not from the entity map, and a column the map
     * lacks is bound as null. With columns [id,name] on table t the text is "INSERT INTO t
     * (id,name)VALUES(?,?)".
     */
    public <T extends StorageData> SqlExecutorRequest getInsertRequest(String tableName, T record, StorageBuilder<T> storageBuilder, DivideTable divide) {
        Map<String,Object> objectMap = storageBuilder.entityTranslateMap(record);
        List<StorageTableCol> cols = TableMetaCache.getTable(tableName).getColList();

        if (divide != null && divide.divide()){
            // Both insert and update pick the shard with doSharding(record.id()).
            tableName = divide.doSharding(record.id());
        }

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
        dataBuilder.deleteCharAt(dataBuilder.length() - 1);
        sqlBuilder.deleteCharAt(sqlBuilder.length() - 1);
        dataBuilder.append(")");
        sqlBuilder.append(")");
        sqlBuilder.append(dataBuilder);
        return new SqlExecutorRequest(sqlBuilder.toString(), params, SqlOperationEnum.INSERT);
    }


    public <T extends StorageData> List<StorageData> doSelectList(Map<String, Object> query, JdbcHikaricpClient client,
                                                                  StorageBuilder<T> storageBuilder, String baseTableName) {
        return doSelect(query,client,storageBuilder,baseTableName,null);
    }

    /**
     * Same as doSelectList, except that sqlHeader replaces the default SELECT * before FROM.
     */
    public <T extends StorageData> List<StorageData> doSelectPolymerization(Map<String, Object> query, JdbcHikaricpClient client,
                                                                  StorageBuilder<T> storageBuilder, String baseTableName,String sqlHeader) {
        return doSelect(query,client,storageBuilder,baseTableName,sqlHeader);
    }

    private <T extends StorageData> List<StorageData> doSelect(Map<String, Object> query, JdbcHikaricpClient client,
                                                                               StorageBuilder<T> storageBuilder, String baseTableName, String selectSqlHeader) {
        List<StorageData> result = new ArrayList<>();
        StorageTable storageTable = TableMetaCache.getTable(baseTableName);

        List<String> tableNameAll = new ArrayList<>();
        // A sharded table with a known shard list is queried once per shard; otherwise the base
        // table's own name is used.
        if (storageTable.isDivTable() && storageTable.getDivTableName() != null) {
            tableNameAll.addAll(storageTable.getDivTableName());
        } else {
            tableNameAll.add(storageTable.getName());
        }
        if (StringUtils.isEmpty(selectSqlHeader)) {
            selectSqlHeader = "SELECT *";
        }

        for (String tableName : tableNameAll) {
            StringBuilder querySql = new StringBuilder(selectSqlHeader + " FROM " + tableName);
            List<Object> params = new ArrayList<>();
            querySql = processWhere(querySql, query, params, storageTable);
            // Rows of every shard are mapped with the columns cached under the base name.
            List<StorageData> data = getStorageDataList(querySql.toString(), params, client, storageBuilder, baseTableName);
            // Results are appended in shard-list order, with no ordering or de-duplication across
            // shards.
            result.addAll(data);
        }
        return result;
    }

    private StringBuilder processWhere(StringBuilder querySql, Map<String, Object> query, List<Object> params, StorageTable storageTable) {
        // A null or empty query map leaves the statement without WHERE, returning every row.
        if (query == null || query.isEmpty()) {
            return querySql;
        }
        querySql.append(" WHERE 1=1");

        for (Map.Entry<String, Object> entry : query.entrySet()) {
            // A List value becomes IN with one placeholder per element; for example, status=[1,2]
            // appends " and status in (?,?)" and adds 1 and 2 to params. An empty list adds no
            // condition at all.
            if (entry.getValue() instanceof List){
                List<Object> genericList = (List<Object>) entry.getValue();
                if (genericList.isEmpty()){
                    continue;
                }
                querySql.append(" and ").append(checkColumn(storageTable, entry.getKey())).append(" in (");

                for (Object element : genericList) {
                    querySql.append("?").append(",");
                    params.add(element);
                }
                querySql.deleteCharAt(querySql.length() - 1);
                querySql.append(")");
            } else {
                querySql.append(" and ").append(checkColumn(storageTable, entry.getKey())).append("= ?");
                params.add(entry.getValue());
            }

        }
        return querySql;
    }

    /**
     * Returns the name unchanged only when it exactly equals a cached column name; a null table or
     * a null column list also throws.
     */
    private String checkColumn(StorageTable storageTable, String column) {
        if (storageTable != null && storageTable.getColList() != null) {
            for (StorageTableCol col : storageTable.getColList()) {
                if (col.getName().equals(column)) {
                    return column;
                }
            }
        }
        throw new JDBCClientException("unknown column: " + column);
    }

    private <T extends StorageData> List<StorageData> getStorageDataList(String sql, List<Object> params, JdbcHikaricpClient client,
                                                                         StorageBuilder<T> storageBuilder, String tableName) {
        try (Connection connection = client.getConnection();
             PreparedStatement statement = connection.prepareStatement(sql)) {
            // JDBC parameters are 1-based, so params.get(0) binds to index 1, in the same order
            // the placeholders were appended.
            for (int index = 0; index < params.size(); index++) {
                statement.setObject(index + 1, params.get(index));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                List<StorageData> result = new ArrayList<>();
                StorageData storageData = null;
                // Each toStorageData call advances the cursor one row and yields null past the
                // last row, which ends the loop; an empty result gives an empty list.
                do {
                    storageData = toStorageData(resultSet, tableName, storageBuilder);
                    if (storageData != null) {
                        result.add(storageData);
                    }
                } while (storageData != null);
                return result;
            }
        } catch (Exception exception) {
            // Any failure, including a failed table lookup in toStorageData, is rethrown as
            // JDBCClientException carrying only the message.
            throw new JDBCClientException(exception.getMessage());
        }
    }

    /**
     * 判断是否是数值类型
     */
    private boolean isNumType(Object element) {
        return element instanceof Integer || element instanceof Double || element instanceof Long || element instanceof Float;
    }

    /**
     * Runs the given SQL text as-is, with no bound parameters, via client.executeQuery.
     */
    public <T extends StorageData> List<StorageData> getStorageDataListById(String sql, JdbcHikaricpClient client,
                                                                            StorageBuilder<T> storageBuilder, String tableName) {
        // Resources close in reverse order: first the ResultSet, which through closeOnCompletion
        // also closes its statement, then the connection.
        try (Connection connection =  client.getConnection();
             ResultSet resultSet = client.executeQuery(connection, sql);) {
            List<StorageData> result = new ArrayList<>();
            StorageData storageData = null;
            do {
                storageData = toStorageData(resultSet, tableName,storageBuilder);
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
     * Returns null either when resultSet is null or when next() finds no more rows; callers rely
     * on that null as the end marker.
     */
    public StorageData toStorageData(ResultSet resultSet, String tableName, StorageBuilder storageBuilder) throws SQLException {
        if (resultSet != null && resultSet.next()) {
            Map<String, Object> data = new HashMap<>();
            // Looks up columns by the name passed in. A name missing from the cache throws here.
            List<StorageTableCol> colList = TableMetaCache.getTable(tableName).getColList();
            for (StorageTableCol tableCol : colList) {
                // A column the result set lacks, as with a narrower SELECT header, makes getObject
                // throw and is skipped, so its key is absent from the map given to
                // mapTranslateEntity.
                try {
                    data.put(tableCol.getName(), resultSet.getObject(tableCol.getName()));
                } catch (Exception ignored) {

                }
            }
            return storageBuilder.mapTranslateEntity(data);
        }
        return null;
    }




}
