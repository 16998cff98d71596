/*
 * Holds an immutable snapshot of an application's name, its active profile settings and its parsed
 * project version tree, stamped with the moment it was built. It is the payload serialized to JSON
 * for the framework-version report.
 */
package com.teldatro.dc.log.kafka.producer.sdk.version;

import java.time.LocalDateTime;

public class Version {

    private final String appName;

    private final String active;

    private final String configActive;

    private final ProjectVersion projectVersion;

    private final LocalDateTime reportTime;

    public Version(String appName,String active,String configActive,ProjectVersion projectVersion) {
        this.appName = appName;
        this.active = active;
        this.configActive = configActive;
        this.projectVersion = projectVersion;
        // This is read from the system clock in the default time zone during construction, so it
        // marks when the report was assembled, not when it was sent.
        this.reportTime = LocalDateTime.now();
    }

    public String getAppName() {
        return appName;
    }

    public String getActive() {
        return active;
    }

    public String getConfigActive() {
        return configActive;
    }

    public ProjectVersion getProjectVersion() {
        return projectVersion;
    }

    public LocalDateTime getReportTime() {
        return reportTime;
    }

    @Override
    public String toString() {
        return "Version(appName=" + this.getAppName() + ", active=" + this.getActive() + ", configActive=" + this.getConfigActive() + ", projectVersion=" + this.getProjectVersion() + ", reportTime=" + this.getReportTime() + ")";
    }
}
