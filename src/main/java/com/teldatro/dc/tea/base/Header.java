/*
 * Holds default browser-like request headers plus a free-form map of extra headers. Each named
 * field carries its HTTP header name in an @Field annotation. instance() fills the fields with
 * fixed defaults through the Lombok builder and leaves Cookie and Host unset. The hand-written
 * setters return the same Header, so callers can chain changes onto those defaults. Because
 * setters with these names already exist, Lombok's @Data does not generate its own.
 */
package com.teldatro.dc.tea.base;

import com.teldatro.dc.tea.em.EmConstants;
import com.teldatro.dc.tea.http.Field;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
public class Header {

    @Field("Accept")
    private String accept;

    @Field("Accept-Encoding")
    private String acceptEncoding;

    @Field("Accept-Language")
    private String acceptLanguage;

    @Field("Cache-Control")
    private String cacheControl;

    @Field("Connection")
    private String connection;

    @Field("Cookie")
    private String cookie;

    @Field("Host")
    private String host;

    @Field("Pragma")
    private String pragma;

    @Field("User-Agent")
    private String userAgent;

    /**
     * Extra headers outside the named fields; instance() never leaves this null, but setHeadMap
     * accepts null.
     */
    private Map<String,Object> headMap;

    /**
     * Same as instance(null), so the extra-header map starts as a new empty HashMap.
     */
    public static Header instance(){
        return instance(null);
    }

    /**
     * A non-null map is kept as the same object, not copied, so later changes to it show in this
     * Header.
     */
    public static Header instance(Map<String,Object> headMap){

        return Header.builder()
                .accept("text/html")
                .acceptEncoding("gzip, deflate")
                .acceptLanguage("en-US,en;q=0.8")
                .cacheControl("no-cache")
                .connection("keep-alive")
                .pragma("no-cache")
                .userAgent(EmConstants.USER_AGENT)
                .headMap(Optional.ofNullable(headMap).orElse(new HashMap<>()))
                .build() ;
    }

    public Header setAccept(String accept){
        this.accept = accept ;
        return this ;
    }

    public Header setAcceptEncoding(String acceptEncoding){
        this.acceptEncoding = acceptEncoding ;
        return this ;
    }
    public Header setAcceptLanguage(String acceptLanguage){
        this.acceptLanguage = acceptLanguage ;
        return this ;
    }

    public Header setCacheControl(String cacheControl){
        this.cacheControl = cacheControl ;
        return this ;
    }

    public Header setConnection(String connection){
        this.connection = connection ;
        return this ;
    }
    public Header setCookie(String cookie){
        this.cookie = cookie ;
        return this ;
    }

    public Header setHost(String host){
        this.host = host ;
        return this ;
    }

    public Header setPragma(String pragma){
        this.pragma = pragma ;
        return this ;
    }

    public Header setUserAgent(String userAgent){
        this.userAgent = userAgent ;
        return this ;
    }

    /**
     * Stores the reference as given, including null.
     */
    public Header setHeadMap(Map<String,Object> headMap){
        this.headMap = headMap ;
        return this ;
    }

}
