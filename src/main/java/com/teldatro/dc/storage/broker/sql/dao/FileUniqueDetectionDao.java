/*
 * Looks up and inserts file_unique_detection rows through SqlExecutor once start has given it a
 * client and builder. Until then both methods return null.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.client.JdbcClient;
import com.teldatro.dc.storage.broker.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.storage.broker.sql.core.SqlExecutor;
import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.sql.entity.StorageData;
import com.teldatro.dc.storage.broker.sql.query.FileUniqueDetectQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;

import java.util.List;

/**
 * @Description 文件探测唯一性Dao
 **/
public class FileUniqueDetectionDao extends SqlExecutor implements IFileUniqueDetectionDao {

    private JdbcHikaricpClient client;

    private StorageBuilder builder;

    private boolean active = false;


    @Override
    public FileUniqueDetection selectOne(FileUniqueDetectQuery query) {
        if (!active()) {
            return null;
        }
        // Runs the full select and keeps only the first row. Without ORDER BY, the database
        // decides which row comes first when several match, and null means no row matched.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        if (!storageDataList.isEmpty()) {
            return (FileUniqueDetection) storageDataList.get(0);
        }
        return null;
    }

    @Override
    public InsertRequest insert(FileUniqueDetection fileUniqueDetection) {
        if (!active()) {
            return null;
        }
        // Returns the request without running it.
        return getInsertRequest(name(), fileUniqueDetection, builder);
    }

    @Override
    public String name() {
        return "file_unique_detection";
    }

    @Override
    public void start(JdbcClient client, StorageBuilder builder) {
        // Must be called before selectOne or insert, and the client must be a JdbcHikaricpClient
        // or the cast throws.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        active = true;
    }

    @Override
    public boolean active() {
        return active;
    }
}
