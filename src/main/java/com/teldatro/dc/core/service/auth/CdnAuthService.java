/*
 * Holds one URL inspector per active CDN auth name and lets a request through only if every
 * inspector in the chain accepts it. prepare must run first: it records the active names and
 * creates a CdnAuthDCConfig for each, which callers can reach and fill through config(). start
 * then takes each name's config and passes its settings to a new CdnUrlInspectorFactory, along
 * with the datasource and monitor services from the ServiceManager. accessPass walks the resulting
 * chain in the order of the active names.
 */
package com.teldatro.dc.core.service.auth;

import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.auth.client.CdnInspectorFactory;
import com.teldatro.dc.core.service.auth.client.CdnUrlInspector;
import com.teldatro.dc.core.service.auth.client.CdnUrlInspectorFactory;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.service.CdnAuthDCConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 授权校验
 *      cdn-url
 *      校验频率：
 *          单位：
 *          次数：
 */
public class CdnAuthService implements CdnService {

    private static final Logger log = LoggerFactory.getLogger(CdnAuthService.class);

    private final String name = "auth";

    private GlobalConfigProperties globalConfigProperties;

    /**
     * Filled only by start, in activeName order; while it is empty, accessPass passes every
     * request.
     */
    private List<CdnUrlInspector> cdnPathInspectorChain = new ArrayList<>();

    /**
     * Maps each active name to its config; config() returns this same map, so entries put or
     * replaced there are what start reads.
     */
    private Map<String, ServiceDcConfig> config = new HashMap<>();

    /**
     * Keeps the order given to prepare; a name repeated in that list appears here twice while the
     * map holds it once.
     */
    private List<String> activeName  =new ArrayList<>();

    private CdnInspectorFactory client;

    private H2SqlService sqlService;

    private MonitorService monitorService;

    @Override
    public boolean start(final ServiceManager serviceManager) {
        // 创建校验制定CDN外链的处理链
        client = new CdnUrlInspectorFactory();
        /**
         * 添加CDN校验实例
         */
        for ( String name : activeName) {
            ServiceDcConfig serviceDcConfig = config.get(name);
            // Null only if the entry was removed through config() after prepare, since prepare
            // puts one for every active name.
            if (serviceDcConfig == null) {
                log.info("当前CDN的url校验器没有启用 :{}", name);
                continue;
            }
            // Both services are looked up by these fixed names and shared by every inspector made
            // here.
            sqlService = (H2SqlService) serviceManager.getService("datasource");
            monitorService = (MonitorService) serviceManager.getService("monitor");
            // Throws ClassCastException if an entry was replaced through config() by another
            // ServiceDcConfig type.
            CdnAuthDCConfig cdnAuthDCConfig = (CdnAuthDCConfig) serviceDcConfig;
            // The factory returns the existing inspector when cdnUrl repeats, so two names with
            // the same URL add the same inspector to the chain twice.
            CdnUrlInspector cdnUrlInspector = client.createInspector(
                    cdnAuthDCConfig.isCheck(),
                    cdnAuthDCConfig.getType(),
                    cdnAuthDCConfig.getCdnUrl(),
                    cdnAuthDCConfig.getUnit(),
                    cdnAuthDCConfig.getFrequency(),
                    sqlService,
                    monitorService);
            cdnPathInspectorChain.add(cdnUrlInspector);
        }
        return true;
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public Map<String, ServiceDcConfig> config() {
        return this.config;
    }

    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        this.globalConfigProperties = globalConfigProperties;
        // With no active names only the global properties are kept, and start later builds an
        // empty chain.
        if (active == null || active.isEmpty()) {
            return;
        }
        for ( String oneActive : active) {
            config.put(oneActive, new CdnAuthDCConfig(oneActive));
            activeName.add(oneActive);
        }
    }

    @Override
    public void initialize() {
        return;
    }

    @Override
    public boolean accessPass(CdnInspectRequestDTO cdnInspectRequest) {
        // Stops at the first inspector that rejects, so later inspectors never count that request.
        for ( CdnUrlInspector inspector : cdnPathInspectorChain) {
            boolean inspect = inspector.inspect(cdnInspectRequest);
            if (!inspect) {
                return false;
            }
        }
        return true;
    }
}
