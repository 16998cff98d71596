/*
 * Mutable Serializable bean for one application entry: a port, a name, two integer status codes,
 * an instance count and an existence flag. It carries no persistence annotations, so it only moves
 * values between layers. Every field is boxed, so null means the value was never set.
 */
package com.teldatro.dc.log.model.entity;

import java.io.Serializable;

public class HawkeyeApply implements Serializable {

    private Integer id;

    private Integer port;

    private String applyName;

    private Integer applyStatus;

    private Integer state;

    private Integer instanceSize;
    /**
     * 是否存在
     */
    private Boolean isExist;

    /**
     * The accessor pair getIsExist/setIsExist makes JavaBeans introspection expose this flag under
     * the property name isExist, and renaming either method changes that name.
     */
    public void setIsExist(Boolean exist) {
        isExist = exist;
    }

    public Boolean getIsExist() {
        return isExist;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getInstanceSize() {
        return instanceSize;
    }

    public void setInstanceSize(Integer instanceSize) {
        this.instanceSize = instanceSize;
    }
}
