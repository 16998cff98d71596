/*
 * Declares data access for transfer records. It uses the same FileTransferTaskQuery as the
 * operation-task DAO for both listing and update, and insert returns an InsertRequest. Lifecycle
 * comes from IParentDao.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.List;

public interface IFileTransferRecordDao extends IParentDao {

    List<FileTransferRecord> selectList(FileTransferTaskQuery query);

    InsertRequest insert(FileTransferRecord fileTransferRecord);

    UpdateRequest update(FileTransferRecord fileTransferRecord, FileTransferTaskQuery query);

}
