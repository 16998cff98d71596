/*
 * Reads the file_transfer_record table and builds writes for it, using FileTransferTaskQuery
 * conditions and the inherited SqlExecutor helpers. Nothing works before start: each method checks
 * the active flag and returns null until then. Selected rows are mapped by the builder and cast to
 * FileTransferRecord, while inserts and updates come back as requests that still have to be run.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.core.SqlExecutor;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.entity.StorageData;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 文件传输记录Dao
 **/
public class FileTransferRecordDao extends SqlExecutor implements IFileTransferRecordDao {

    private JdbcHikaricpClient client;

    private StorageBuilder builder;

    private boolean active = false;

    @Override
    public String name() {
        return "file_transfer_record";
    }

    @Override
    public void start(JdbcClient client, StorageBuilder builder) {
        // A client of any other JdbcClient type makes this cast throw.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        active = true;
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public List<FileTransferRecord> selectList(FileTransferTaskQuery query) {
        if (!active()) {
            return null;
        }
        List<FileTransferRecord> result = new ArrayList<>();
        // A condition holding a list turns into an IN clause, and an empty list adds no condition.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        if (!storageDataList.isEmpty()) {
            for (StorageData storageData : storageDataList) {
                result.add((FileTransferRecord) storageData);
            }
        }
        return result;
    }

    @Override
    public InsertRequest insert(FileTransferRecord fileTransferRecord) {
        if (!active()) {
            return null;
        }
        // All columns cached for the table are written, in cache order, with values looked up by
        // column name.
        return getInsertRequest(name(), fileTransferRecord, builder);
    }

    @Override
    public UpdateRequest update(FileTransferRecord fileTransferRecord, FileTransferTaskQuery query) {
        if (!active()) {
            return null;
        }
        return getUpdateRequest(name(), fileTransferRecord, query.transEntityToMap(), builder);
    }
}
