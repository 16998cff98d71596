/*
 * Groups two nested record shapes: an application with its id, name and process name, and the
 * instances it runs on, each with addresses, port and host id.
 */
package com.teldatro.dc.alarm.api.model.hawkeye;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 应用服务记录：应用及其实例
 */
public class ServiceRecords {

    @Data
    public static class Records implements Serializable {

        private String id;

        private String applyName;

        private String processName;

        private List<ApplyInstanceVO> applyInstanceVOList;
    }

    @Data
    public static class ApplyInstanceVO implements Serializable {

        private String id;

        private String instance;

        private String innerIpAddress;

        private String publicIpAddress;

        /**
         * The port is text here, while the alarm entities store it as an Integer.
         */
        private String port;

        private String hostInfoId;
    }
}
