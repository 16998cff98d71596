package com.teldatro.boot.common.code;

import java.io.Serializable;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: a reply code made of a
 * description, a name and a number.
 */
public class AbstractReturnCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String desc;

    private final String name;

    private int code;

    public AbstractReturnCode(String desc, String name, int code) {
        this.desc = desc;
        this.name = name;
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
