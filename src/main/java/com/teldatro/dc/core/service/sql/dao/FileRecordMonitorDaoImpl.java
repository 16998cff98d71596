/*
 * Backs file_record_monitor with the SqlExecutor helpers, using the client, builder and division
 * strategy supplied by start, which must run before any other call. Besides request building and
 * plain listing, it offers a summed view: a fixed SELECT head of grouping columns and SUM
 * expressions is combined with the query's conditions by doSelectPolymerization, and only the
 * first resulting row is kept.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.client.Client;
import com.teldatro.dc.core.service.sql.client.hikaricp.JdbcHikaricpClient;
import com.teldatro.dc.core.service.sql.core.SqlExecutor;
import com.teldatro.dc.core.service.sql.divide.DivideTable;
import com.teldatro.dc.core.service.sql.entity.FileRecordMonitorDO;
import com.teldatro.dc.core.service.sql.entity.StorageData;
import com.teldatro.dc.core.service.sql.query.FileRecordMonitorQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

public class FileRecordMonitorDaoImpl extends SqlExecutor implements FileRecordMonitorDao{

    private JdbcHikaricpClient client;

    private StorageBuilder<FileRecordMonitorDO> builder;

    private boolean active = false;

    private DivideTable divide;

    @Override
    public InsertRequest insert(FileRecordMonitorDO fileRecordMonitor) {
        return getInsertRequest(name(), fileRecordMonitor, builder, divide);
    }

    @Override
    public FileRecordMonitorDO getFileRecordMonitorSum(FileRecordMonitorQuery monitorQuery) {
        // Each sum is aliased to its column's own name, so the aggregate row has the same keys as
        // a plain row when the builder turns it into a FileRecordMonitorDO.
        String sqlHeader = "SELECT business_code,group_id,storage_type,sum(file_size) file_size,sum(visit_public_count) visit_public_count,sum(public_flow) public_flow,sum(visit_private_count) visit_private_count,sum(private_flow) private_flow";
        List<StorageData> recordMonitorList = doSelectPolymerization(monitorQuery.transEntityToMap(),client,builder,name(),sqlHeader);
        // No row gives null rather than an empty object; if several rows come back, say one per
        // group, only the first is returned.
        if (recordMonitorList != null && !recordMonitorList.isEmpty()){
            return (FileRecordMonitorDO) recordMonitorList.get(0);
        }
        return null;
    }

    @Override
    public List<FileRecordMonitorDO> getFileRecordMonitorList(FileRecordMonitorQuery monitorQuery) {
        List<FileRecordMonitorDO> result = new ArrayList<>();
        // Each StorageData is cast, so the builder must produce FileRecordMonitorDO; an empty
        // result gives an empty list.
        List<StorageData> storageDataList = doSelectList(monitorQuery.transEntityToMap(), client, builder, name());
        for (StorageData storageData : storageDataList) {
            result.add((FileRecordMonitorDO) storageData);
        }
        return result;
    }

    @Override
    public UpdateRequest update(FileRecordMonitorDO fileRecordMonitor, FileRecordMonitorQuery query) {
        // The record's id is passed on as the caller set it, with no value copied from the query.
        return getUpdateRequest(name(),fileRecordMonitor,query.transEntityToMap(),builder,divide);
    }

    @Override
    public String name() {
        return "file_record_monitor";
    }

    @Override
    public void start(Client client, StorageBuilder builder, DivideTable divide) {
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
