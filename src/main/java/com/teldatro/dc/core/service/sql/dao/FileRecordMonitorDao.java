/*
 * Declares operations on file record monitor rows: building insert and update requests, reading
 * one aggregated row for a query, and listing the rows that match a query.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.core.service.sql.entity.FileRecordMonitorDO;
import com.teldatro.dc.core.service.sql.query.FileRecordMonitorQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.List;

public interface FileRecordMonitorDao extends IParentDao{
    /**
     * insert
     * @param fileRecordMonitor
     * @return
     */
    InsertRequest insert(FileRecordMonitorDO fileRecordMonitor);

    /**
     * 获取条件查询的文件记录汇总
     * @param monitorQuery
     * @return
     */
    FileRecordMonitorDO getFileRecordMonitorSum(FileRecordMonitorQuery monitorQuery);

    /**
     * 获取文件记录列表
     * @param monitorQuery
     * @return
     */
    List<FileRecordMonitorDO> getFileRecordMonitorList(FileRecordMonitorQuery monitorQuery);

    /**
     * Builds an update request from the record and the query's conditions; there is no force
     * variant, so the caller decides how and when the request is executed.
     */
    UpdateRequest update(FileRecordMonitorDO fileRecordMonitor, FileRecordMonitorQuery query);
}
