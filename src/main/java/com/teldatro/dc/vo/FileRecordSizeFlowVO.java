/*
 * Per group, business code and storage type tallies of size, public and private traffic and visit
 * counts, with a formatted size text; Lombok generates accessors, equals, hashCode and toString.
 */
package com.teldatro.dc.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * @Description 文件大小与流量记录
 **/
@Data
@EqualsAndHashCode
@ToString
public class FileRecordSizeFlowVO implements Serializable {
    /**
     * 集团ID
     */
    private String groupId;

    /**
     * 类别ID
     */
    private String businessCode;
    /**
     * 存储类型
     */
    private String storageType;


    /**
     * 文件大小
     */
    private double size;

    /**
     * 公共流量
     */
    private double publicFlow;

    /**
     * 公共访问次数
     */
    private long publicVisitCount;

    /**
     * 私有访问次数
     */
    private long privateVisitCount;

    /**
     * 私有流量
     */
    private double privateFlow;

    /**
     * 文件占用内存
     */
    private String sizeData;

    /**
     * Sets only the three key fields, taking businessCode before groupId. Sizes, flows and counts
     * start at zero and sizeData at null. Because this constructor is declared, the class has no
     * no-argument constructor.
     */
    public FileRecordSizeFlowVO(String businessCode, String groupId, String storage) {
        this.businessCode = businessCode;
        this.groupId = groupId;
        this.storageType = storage;
    }
}
