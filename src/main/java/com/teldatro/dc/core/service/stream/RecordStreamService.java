/*
 * Stream service named "stream" that keeps the global config given to prepare and, on start,
 * builds an ArchiveStreamProcessor from the service manager and that config. process forwards
 * every call to that processor unchanged. The calls must come in order: prepare before start, so
 * the processor gets a non-null config, and start before process, since the processor field is
 * null until then. config returns null and initialize does nothing.
 */
package com.teldatro.dc.core.service.stream;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.stream.processor.ArchiveStreamProcessor;
import com.teldatro.dc.dto.UrlStorageDTO;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecordStreamService implements StreamService{
    private static final Logger log = LoggerFactory.getLogger(RecordStreamService.class);

    private final String name;

    private GlobalConfigProperties globalConfigProperties;

    private ArchiveStreamProcessor archiveStreamProcessor;

    public RecordStreamService(){
        name = "stream";
    }

    @Override
    public boolean start(ServiceManager serviceManager) {
        // Each start call builds a new processor, which replaces the earlier one along with any
        // workers registered in it.
        archiveStreamProcessor = new ArchiveStreamProcessor(serviceManager, globalConfigProperties);
        return true;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public Map<String, ServiceDcConfig> config() {
        return null;
    }

    @Override
    public void prepare(List<String> configs, GlobalConfigProperties globalConfigProperties) {
        this.globalConfigProperties = globalConfigProperties;
    }

    @Override
    public void initialize() {
    }

    @Override
    public boolean process(UrlStorageDTO urlStorageDTO, int type, String fileUrl, String bucketName, String region, Integer status, StopWatch stopWatch) {
        return archiveStreamProcessor.process(urlStorageDTO, type, fileUrl, bucketName, region, status, stopWatch);
    }

    @Override
    public ArchiveStreamProcessor getArchiveStreamProcessor() {
        return archiveStreamProcessor;
    }
}
