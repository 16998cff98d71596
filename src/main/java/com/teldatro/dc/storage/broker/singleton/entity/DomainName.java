/*
 * Plain holder of string values, one per field; Lombok @Data supplies the getters, setters,
 * equals, hashCode and toString.
 */
package com.teldatro.dc.storage.broker.singleton.entity;

import lombok.Data;

@Data
public class DomainName {

    private String bucket;
    private String upload;
    private String download;
    private String s3;
    private String meta;
    private String searchFile;
    private String api;
    private String accessUrl;
}
