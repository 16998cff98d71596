/*
 * Empty marker subtype of Request; ArchiveCopyWorker gets one from fileArchiveRecordDao.update and
 * passes it to batchProcessDao.asynchronous.
 */
package com.teldatro.dc.core.service.sql.request;

public interface UpdateRequest extends Request {
}
