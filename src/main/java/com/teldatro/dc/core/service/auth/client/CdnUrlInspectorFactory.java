/*
 * Creates and caches one PrefixCdnPathInspector per fileUrl, so repeated calls for the same URL
 * share a single inspector and its counters.
 */
package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;

import java.util.concurrent.ConcurrentHashMap;

public class CdnUrlInspectorFactory implements CdnInspectorFactory {

    /**
     * cdnPathKey -> inspect
     * 确保一个 url 只有一个校验实例
     */
    private ConcurrentHashMap<String, CdnUrlInspector> cdnUrlInspectorFactoryMap = new ConcurrentHashMap<>();

    public CdnUrlInspectorFactory() {
        this.cdnUrlInspectorFactoryMap = new ConcurrentHashMap<>();
    }

    @Override
    public CdnUrlInspector createInspector(boolean check, String type, String fileUrl, String unit,int frequency,H2SqlService sqlService, MonitorService monitorService) {

        // Lock-free fast path: a hit returns the cached inspector and ignores every other
        // argument, including check, unit and frequency.
        if (cdnUrlInspectorFactoryMap.containsKey(fileUrl)) {
            return cdnUrlInspectorFactoryMap.get(fileUrl);
        }

        synchronized (this) {
            // Checked again under the lock, because another thread may have stored this URL
            // between the first check and entering the block.
            if (cdnUrlInspectorFactoryMap.containsKey(fileUrl)) {
                return cdnUrlInspectorFactoryMap.get(fileUrl);
            }
            CdnUrlInspector cdnUrlInspector = new PrefixCdnPathInspector(fileUrl,check,unit,frequency,sqlService,monitorService);
            cdnUrlInspectorFactoryMap.put(fileUrl, cdnUrlInspector);
            return cdnUrlInspector;
        }
    }
}
