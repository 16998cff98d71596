/*
 * DcService contract for the stream stage: process handles one archive request, and
 * getArchiveStreamProcessor exposes the processor that does the work.
 */
package com.teldatro.dc.core.service.stream;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.core.service.stream.processor.ArchiveStreamProcessor;
import com.teldatro.dc.dto.UrlStorageDTO;

public interface StreamService extends DcService{
    boolean process(UrlStorageDTO urlStorageDTO, int type, String fileUrl, String bucketName, String region, Integer status, StopWatch stopWatch) ;
    ArchiveStreamProcessor getArchiveStreamProcessor();
}
