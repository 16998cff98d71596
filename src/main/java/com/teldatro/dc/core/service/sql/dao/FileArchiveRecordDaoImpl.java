/*
 * Maps archive records to the file_archive_record table through the SqlExecutor helpers. start
 * must be called first: it fills in the client, the builder that converts between records and
 * column maps, and the table-division strategy, and until then these fields are null. insert and
 * update only produce request objects. forceInsert and forceUpdate build such a request and pass
 * it to the client immediately, bracketing the call with StopWatch start and end under one label
 * when a watch is given.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.SqlExecutor;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.entity.StorageData;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileArchiveRecordDaoImpl extends SqlExecutor implements FileArchiveRecordDao {

    private static final Logger log = LoggerFactory.getLogger(FileArchiveRecordDaoImpl.class);

    private JdbcHikaricpClient client;

    private StorageBuilder<FileArchiveRecordDO> builder;

    private boolean active = false;

    private DivideTable divide;

    @Override
    public InsertRequest insert(FileArchiveRecordDO table) {
        return getInsertRequest(name(), table, builder, divide);
    }

    @Override
    public List<FileArchiveRecordDO> selectList(FileArchiveQuery query) {
        List<FileArchiveRecordDO> result = new ArrayList<>();
        // Each row comes back as StorageData and is cast, so the builder given to start must yield
        // FileArchiveRecordDO; no rows give an empty list.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        for (StorageData storageData : storageDataList) {
            result.add((FileArchiveRecordDO) storageData);
        }
        return result;
    }

    @Override
    public UpdateRequest update(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query) {
        // The record's id is overwritten with the query's id before the request is built, so any
        // id already set on the record is replaced.
        fileArchiveRecord.setId(query.getId());
        return getUpdateRequest(name(), fileArchiveRecord, query.transEntityToMap(), builder, divide);
    }

    @Override
    public int forceInsert(FileArchiveRecordDO fileArchiveRecord,StopWatch stopWatch) {
        if (stopWatch != null){
            stopWatch.start("插入归档记录");
        }
        // If the client throws, the exception propagates before stopWatch.end runs.
        int num = client.forceInsert(insert(fileArchiveRecord));
        if (stopWatch != null){
            stopWatch.end("插入归档记录");
        }
        return num;
    }

    @Override
    public int forceUpdate(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query, StopWatch stopWatch) {
        if (stopWatch != null){
            stopWatch.start("更新归档记录");
        }
        int num = client.forceUpdate(update(fileArchiveRecord, query));
        if (stopWatch != null){
            stopWatch.end("更新归档记录");
        }
        return num;
    }


    @Override
    public String name() {
        return "file_archive_record";
    }

    @Override
    public boolean active() {
        return active;
    }

    @Override
    public void start(Client client, StorageBuilder builder, DivideTable divide) {
        this.client = (JdbcHikaricpClient) client;
        // The raw builder is stored without a check, so a builder for another entity type only
        // shows up later as a cast failure in selectList.
        this.builder = builder;
        this.active = true;
        this.divide = divide;
    }
}
