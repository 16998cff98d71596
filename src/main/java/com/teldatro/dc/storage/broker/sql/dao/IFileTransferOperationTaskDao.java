/*
 * Declares data access for operation-task rows. A FileTransferTaskQuery selects a list of
 * entities, insert takes one entity, and update pairs new entity values with a query that picks
 * the rows. Naming and startup come from IParentDao.
 */
package com.teldatro.dc.storage.broker.sql.dao;

import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.request.InsertRequest;
import com.teldatro.dc.storage.broker.sql.request.UpdateRequest;

import java.util.List;

public interface IFileTransferOperationTaskDao extends IParentDao {

    List<FileTransferOperationTask> selectList(FileTransferTaskQuery query);

    InsertRequest insert(FileTransferOperationTask fileTransferOperationTask);

    UpdateRequest update(FileTransferOperationTask fileTransferOperationTask, FileTransferTaskQuery query);
}
