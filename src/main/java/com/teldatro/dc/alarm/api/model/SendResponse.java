/*
 * Holds seven text fields, from errcode to response_code, with getters, setters and toString
 * generated by Lombok, and has no logic of its own.
 */
package com.teldatro.dc.alarm.api.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class SendResponse {

    private String errcode;

    private String errmsg;

    private String invaliduser;

    private String invalidparty;

    private String invalidtag;

    private String msgid;

    private String response_code;

}
