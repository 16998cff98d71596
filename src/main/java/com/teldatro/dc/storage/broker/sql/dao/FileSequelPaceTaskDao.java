/*
 * Gives typed access to the file_sequel_pace_task table on top of SqlExecutor. Selects run at
 * once, while insert and update only build requests for the caller to run. Every method returns
 * null until start has supplied the client and builder and set the active flag.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.core.SqlExecutor;
import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.storage.broker.sql.entity.StorageData;
import com.teldatro.dc.storage.broker.sql.query.FileSequelTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 复制传输DAO
 **/
public class FileSequelPaceTaskDao extends SqlExecutor implements IFileSequelPaceTaskDao {

    private JdbcHikaricpClient client;

    private StorageBuilder builder;

    private boolean active = false;

    @Override
    public List<FileSequelPaceTask> selectList(FileSequelTaskQuery query) {
        if (!active()) {
            return null;
        }
        List<FileSequelPaceTask> result = new ArrayList<>();
        // Conditions come from the query's map, so list values become IN clauses. Each row is cast
        // to FileSequelPaceTask, which holds only if the builder produces that type.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        if (!storageDataList.isEmpty()) {
            for (StorageData storageData : storageDataList) {
                result.add((FileSequelPaceTask) storageData);
            }
        }
        return result;
    }

    @Override
    public InsertRequest insert(FileSequelPaceTask fileSequelPaceTask) {
        if (!active()) {
            return null;
        }
        return getInsertRequest(name(), fileSequelPaceTask, builder);
    }

    @Override
    public UpdateRequest update(FileSequelPaceTask fileSequelPaceTask, FileSequelTaskQuery query) {
        if (!active()) {
            return null;
        }
        // Null fields of the task are left out of SET, and the query's map becomes the WHERE
        // conditions.
        return getUpdateRequest(name(), fileSequelPaceTask, query.transEntityToMap(), builder);
    }

    @Override
    public String name() {
        // This name is also the key for TableMetaCache, whose column list drives inserts and row
        // mapping.
        return "file_sequel_pace_task";
    }

    @Override
    public void start(JdbcClient client, StorageBuilder builder) {
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        active = true;
    }

    @Override
    public boolean active() {
        return active;
    }
}
