/*
 * Maps file_transfer_operation_task rows to and from FileTransferOperationTask through the
 * SqlExecutor helpers. start must run first, because before it every query and request method
 * returns null instead of touching the database. Selects run at once, while insert and update
 * return requests that have not been run.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.core.SqlExecutor;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.entity.StorageData;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 数据迁移操作Dao
 **/
public class FileTransferOperationTaskDao extends SqlExecutor implements IFileTransferOperationTaskDao {

    private JdbcHikaricpClient client;

    private StorageBuilder builder;

    private boolean active = false;

    @Override
    public String name() {
        // Used both as the SQL table name and as the lookup key in TableMetaCache.
        return "file_transfer_operation_task";
    }

    @Override
    public void start(JdbcClient client, StorageBuilder builder) {
        // The client must be a JdbcHikaricpClient, or this cast throws.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        active = true;
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public List<FileTransferOperationTask> selectList(FileTransferTaskQuery query) {
        if (!active()) {
            return null;
        }
        List<FileTransferOperationTask> result = new ArrayList<>();
        // Returns an empty list, not null, when no row matches. Each row is cast, so the builder
        // must yield FileTransferOperationTask objects.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        if (!storageDataList.isEmpty()) {
            for (StorageData storageData : storageDataList) {
                result.add((FileTransferOperationTask) storageData);
            }
        }
        return result;
    }

    @Override
    public InsertRequest insert(FileTransferOperationTask operationTask) {
        if (!active()) {
            return null;
        }
        return getInsertRequest(name(), operationTask, builder);
    }

    @Override
    public UpdateRequest update(FileTransferOperationTask operationTask, FileTransferTaskQuery query) {
        if (!active()) {
            return null;
        }
        // Only the task's non-null fields are set, and an empty query map gives an update with no
        // WHERE clause.
        return getUpdateRequest(name(), operationTask, query.transEntityToMap(), builder);
    }
}
