/*
 * Pair of a log location and a level, both strings, with a toString that prints both. Unlike the
 * other view classes here, it does not implement Serializable.
 */
package com.teldatro.dc.log.model.vo;

public class LogLocationVO {

    private String logLocation;

    /**
     * The level is a String here, while LogConfigDetailVO keeps it as an Integer.
     */
    private String logLevel;

    public void setLogLocation(String logLocation) {
        this.logLocation = logLocation;
    }

    public String getLogLocation() {
        return logLocation;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogLevel() {
        return logLevel;
    }

    @Override
    public String toString() {
        return "LogLocationVO{" +
                "logLocation='" + logLocation + '\'' +
                ", logLevel='" + logLevel + '\'' +
                '}';
    }
}
