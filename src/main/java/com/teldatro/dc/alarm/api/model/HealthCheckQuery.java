/*
 * Carries health-check search filters on top of BaseQuery. JSON binds the plural arrays healths
 * and checkObjects. The singular health and checkObject properties are hidden from JSON, and their
 * getters derive a value from the arrays rather than from the fields their setters write.
 */
package com.teldatro.dc.alarm.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class HealthCheckQuery extends BaseQuery implements Serializable {

    private static final long serialVersionUID = -3128185471695622652L;

    private String strategyName;

    private String applicationName;

    /**
     * Written by setHealth but never read by getHealth.
     */
    @JsonIgnore
    private Boolean health;

    @JsonIgnore
    private Integer checkObject;

    /**
     * JSON-bound filter array; getHealth reduces it to a single value only when it holds exactly
     * one element.
     */
    private Boolean [] healths;

    private Integer [] checkObjects;

    public Boolean[] getHealths() {
        return healths;
    }

    public void setHealths(Boolean[] healths) {
        this.healths = healths;
    }

    public Integer[] getCheckObjects() {
        return checkObjects;
    }

    public void setCheckObjects(Integer[] checkObjects) {
        this.checkObjects = checkObjects;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * Returns the only element of healths: [true] gives true, while null, an empty array or [true,
     * false] all give null.
     */
    @JsonIgnore
    public Boolean getHealth() {
        if (getHealths() !=null){
           if (getHealths().length == 1){
               return getHealths()[0];
           }else {
               return null;
           }
        }
        return null;
    }

    /**
     * Stores into health, which getHealth ignores, so this call does not change getHealth's
     * result.
     */
    @JsonIgnore
    public void setHealth(Boolean health) {
        this.health = health;
    }

    /**
     * Same rule as getHealth: checkObjects of [2] gives 2, and any other length or a null array
     * gives null.
     */
    @JsonIgnore
    public Integer getCheckObject() {
        if (getCheckObjects() !=null){
            if (getCheckObjects().length == 1){
                return getCheckObjects()[0];
            }else {
                return null;
            }
        }
        return null;
    }

    @JsonIgnore
    public void setCheckObject(Integer checkObject) {
        this.checkObject = checkObject;
    }
}
