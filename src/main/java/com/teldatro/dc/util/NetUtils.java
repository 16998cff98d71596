package com.teldatro.dc.util;

import com.teldatro.dc.common.utils.CommonUtil;

/**
 * Addresses of this host, as registers announce them.
 */
public class NetUtils {

    /**
     * This host's address (a site-local IPv4 address of an interface that is up) and no port.
     */
    public static HostInfo getLocalHost() {
        HostInfo hostInfo = new HostInfo();
        hostInfo.setIpAddress(CommonUtil.getLocalIpAddress());
        // The port is left unset here.
        return hostInfo;
    }

    public static class HostInfo {

        private String ipAddress;

        /**
         * Integer rather than int, so an unset port reads as null, not 0.
         */
        private Integer port;

        public String getIpAddress() {
            return ipAddress;
        }

        public void setIpAddress(String ipAddress) {
            this.ipAddress = ipAddress;
        }

        public Integer getPort() {
            return port;
        }

        public void setPort(Integer port) {
            this.port = port;
        }
    }
}
