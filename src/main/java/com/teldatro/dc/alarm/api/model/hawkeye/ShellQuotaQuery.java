/*
 * Carries the filter and paging values for a shell quota lookup: a source cloud, a script type, a
 * page number and a page size. It is a serializable bean with plain getters and setters. The
 * nested builder collects the same four values, and build copies them in through the setters.
 * Nothing checks or defaults the values, so any field left unset stays null.
 */
package com.teldatro.dc.alarm.api.model.hawkeye;

import java.io.Serializable;

public class ShellQuotaQuery implements Serializable {
    private String sourceCloud;
    private String scriptType;
    private Integer pageNumber;
    private Integer pageSize;


    public String getSourceCloud() {
        return sourceCloud;
    }

    public String getScriptType() {
        return scriptType;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setSourceCloud(final String sourceCloud) {
        this.sourceCloud = sourceCloud;
    }

    public void setScriptType(final String scriptType) {
        this.scriptType = scriptType;
    }

    public void setPageNumber(final Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }


    /**
     * Fluent builder: each with method stores one value and returns the same builder so calls can
     * be chained. The private constructor makes builder() the only way to get one.
     */
    public static final class ShellQuotaQueryBuilder {
        private String sourceCloud;
        private String scriptType;
        private Integer pageNumber;
        private Integer pageSize;

        private ShellQuotaQueryBuilder() {
        }

        public static ShellQuotaQueryBuilder builder() {
            return new ShellQuotaQueryBuilder();
        }

        public ShellQuotaQueryBuilder withSourceCloud(String sourceCloud) {
            this.sourceCloud = sourceCloud;
            return this;
        }

        public ShellQuotaQueryBuilder withScriptType(String scriptType) {
            this.scriptType = scriptType;
            return this;
        }

        public ShellQuotaQueryBuilder withPageNumber(Integer pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        public ShellQuotaQueryBuilder withPageSize(Integer pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        /**
         * Makes a new query on every call, so one builder can produce several independent queries
         * with the values held at that moment.
         */
        public ShellQuotaQuery build() {
            ShellQuotaQuery shellQuotaQuery = new ShellQuotaQuery();
            shellQuotaQuery.setSourceCloud(sourceCloud);
            shellQuotaQuery.setScriptType(scriptType);
            shellQuotaQuery.setPageNumber(pageNumber);
            shellQuotaQuery.setPageSize(pageSize);
            return shellQuotaQuery;
        }
    }
}
