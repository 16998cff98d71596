/*
 * Declares operations on unfreeze records: insert and update return request objects, selectList
 * reads the rows matching a FileUnfreezeQuery, and the force variants run a request through the
 * client at once, with optional StopWatch timing.
 */
package com.teldatro.dc.core.service.sql.dao;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;

import java.util.List;

public interface FileUnfreezeRecordDao extends IParentDao {

    InsertRequest insert(FileUnfreezeRecordDO table);

    List<FileUnfreezeRecordDO> selectList(FileUnfreezeQuery query);

    UpdateRequest update(FileUnfreezeRecordDO fileUnfreezeRecord, FileUnfreezeQuery query);

    int forceInsert(FileUnfreezeRecordDO fileUnfreezeRecord,StopWatch stopWatch);

    int forceUpdate(FileUnfreezeRecordDO fileUnfreezeRecord, FileUnfreezeQuery query, StopWatch stopWatch);
}
