package com.teldatro.dc.log.core.util;

import cn.hutool.core.net.NetUtil;

/**
 * The address of this host as other hosts reach it, looked up once.
 */
public class LocalhostUtil {

    private static volatile String hostIp;

    public static String getHostIp() {
        // Not locked: threads racing on the first call may each look it up, and the last write
        // stays.
        if (hostIp == null) {
            hostIp = NetUtil.getLocalhostStr();
        }
        return hostIp;
    }
}
