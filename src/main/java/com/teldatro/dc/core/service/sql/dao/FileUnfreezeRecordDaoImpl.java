/*
 * Maps unfreeze records to the file_unfreeze_record table through the SqlExecutor helpers. start
 * must run first to set the client, the builder that converts records to and from column maps, and
 * the division strategy. insert and update only build requests, while forceInsert and forceUpdate
 * build one and pass it straight to the client, wrapping the call in StopWatch start and end when
 * a watch is supplied.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.SqlExecutor;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.entity.StorageData;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class FileUnfreezeRecordDaoImpl extends SqlExecutor implements FileUnfreezeRecordDao{

    private JdbcHikaricpClient client;

    private StorageBuilder<FileUnfreezeRecordDO> builder;

    private boolean active = false;

    private DivideTable divide;

    @Override
    public InsertRequest insert(FileUnfreezeRecordDO table) {
        return getInsertRequest(name(), table, builder, divide);
    }

    @Override
    public List<FileUnfreezeRecordDO> selectList(FileUnfreezeQuery query) {
        List<FileUnfreezeRecordDO> result = new ArrayList<>();
        // Rows are cast one by one, so the builder from start must produce FileUnfreezeRecordDO;
        // an empty result gives an empty list.
        List<StorageData> storageDataList = doSelectList(query.transEntityToMap(), client, builder, name());
        for (StorageData storageData : storageDataList) {
            result.add((FileUnfreezeRecordDO) storageData);
        }
        return result;
    }

    @Override
    public UpdateRequest update(FileUnfreezeRecordDO fileUnfreezeRecord, FileUnfreezeQuery query) {
        // The query's conditions go in as a map and the record's fields are used unchanged, its id
        // included.
        return getUpdateRequest(name(), fileUnfreezeRecord, query.transEntityToMap(), builder, divide);
    }

    @Override
    public int forceInsert(FileUnfreezeRecordDO fileUnfreezeRecord,StopWatch stopWatch) {
        if (stopWatch != null){
            stopWatch.start("插入解冻记录");
        }
        // this.insert builds the request with the stored builder and divider, then the client runs
        // it; an exception here skips stopWatch.end.
        int num = client.forceInsert(this.insert(fileUnfreezeRecord));
        if (stopWatch != null){
            stopWatch.end("插入解冻记录");
        }
        return num;
    }

    @Override
    public int forceUpdate(FileUnfreezeRecordDO fileUnfreezeRecord, FileUnfreezeQuery query, StopWatch stopWatch) {
        if (stopWatch != null){
            stopWatch.start("更新解冻记录");
        }
        int num = client.forceUpdate(this.update(fileUnfreezeRecord,query));
        if (stopWatch != null){
            stopWatch.end("更新解冻记录");
        }
        return num;
    }

    @Override
    public String name() {
        return "file_unfreeze_record";
    }

    @Override
    public void start(Client client, StorageBuilder builder, DivideTable divide) {
        // Casting means any Client other than a JdbcHikaricpClient fails here, and the raw builder
        // is stored unchecked.
        this.client = (JdbcHikaricpClient) client;
        this.builder = builder;
        this.active = true;
        this.divide = divide;
    }

    @Override
    public boolean active() {
        return active;
    }
}
