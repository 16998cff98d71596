/*
 * Holds the client settings for ID issuing as one process-wide instance. Callers fill it through
 * the Lombok-generated setters, and every getInstance caller shares the same values.
 */
package com.teldatro.dc.dto;

import lombok.Data;

import java.util.List;

/**
 * 发号配置DTO对象，单例
 **/
@Data
public class IdClientConfigDTO {
    private List<String> serviceList;
    private Integer connectTimeOut;
    private Integer readTimeOut;
    private Integer batchSize;
    private String serviceAddress;

    /**
     * volatile lets a thread that reads a non-null reference under double-checked locking also see
     * a fully constructed object.
     */
    private static volatile IdClientConfigDTO idClientConfig = null;

    private IdClientConfigDTO() {
    }

    /**
     * 单例模式
     */
    public static IdClientConfigDTO getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // racing threads from each creating one.
        if (idClientConfig == null) {
            synchronized (IdClientConfigDTO.class) {
                if (idClientConfig == null) {
                    idClientConfig = new IdClientConfigDTO();
                }
            }
        }
        return idClientConfig;
    }
}
