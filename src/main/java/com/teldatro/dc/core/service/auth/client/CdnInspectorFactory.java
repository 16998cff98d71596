/*
 * Builds a CdnUrlInspector from one URL rule's check flag, type, URL, time unit and allowed count,
 * plus storage and monitor services.
 */
package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;

public interface CdnInspectorFactory {

    CdnUrlInspector createInspector(boolean check, String type, String fileUrl, String unit, int frequency, H2SqlService sqlService, MonitorService monitorService);
}
