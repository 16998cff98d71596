/*
 * Request body holding the list of unique numbers whose health-check results are asked for.
 */
package com.teldatro.dc.alarm.api.model;

import java.io.Serializable;
import java.util.List;

public class HealthCheckResultQuery implements Serializable {

    private List<String> uniqueNos;

    public List<String> getUniqueNos() {
        return this.uniqueNos;
    }

    public void setUniqueNos(final List<String> uniqueNos) {
        this.uniqueNos = uniqueNos;
    }
}
