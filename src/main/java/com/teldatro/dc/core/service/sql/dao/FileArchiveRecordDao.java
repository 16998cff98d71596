/*
 * Declares operations on archive records: insert and update return request objects, selectList
 * reads the rows matching a FileArchiveQuery, and the force variants hand a request to the client
 * at once and return a count, optionally timed by a StopWatch.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.List;

public interface FileArchiveRecordDao extends IParentDao {

    InsertRequest insert(FileArchiveRecordDO table);

    List<FileArchiveRecordDO> selectList(FileArchiveQuery query);

    UpdateRequest update(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query);

    int forceInsert(FileArchiveRecordDO fileArchiveRecord, StopWatch stopWatch);

    int forceUpdate(FileArchiveRecordDO fileArchiveRecord, FileArchiveQuery query,StopWatch stopWatch);
}
