package com.teldatro.dc.storage.broker.response;

import lombok.Data;

import java.io.Serializable;

/**
 * Reply envelope of the broker's standard API, built by {@link ResponseUtil}: a code (0 on
 * success), its name, a text, the error flag and the payload.
 */
@Data
public class Response<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer code;

    private String codename;

    private String result;

    /**
     * ResponseUtil always sets this to match the code: false with code 0, and true from every
     * error factory.
     */
    private Boolean isError;

    private T data;
}
