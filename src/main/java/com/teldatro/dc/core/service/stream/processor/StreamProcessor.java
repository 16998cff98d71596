/*
 * Contract for archive processors: create registers the handling for a record class, and process
 * builds a record and sends it down one of the two paths.
 */
package com.teldatro.dc.core.service.stream.processor;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.annotation.StreamPath;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.sql.entity.ArchiveRecord;
import com.teldatro.dc.dto.UrlStorageDTO;

public interface StreamProcessor {
    boolean process(UrlStorageDTO urlStorageDTO, int type, String fileUrl, String bucketName, String region, Integer status, StopWatch stopWatch);
    void create(Class<? extends ArchiveRecord> model, StreamPath streamPath, ServiceManager serviceManager);
}
