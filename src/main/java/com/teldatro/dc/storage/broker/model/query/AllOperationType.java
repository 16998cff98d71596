/*
 * One flat shape for every operation kind, so a request's list can be read before each type is
 * known; unused fields stay null or 0.
 */
package com.teldatro.dc.storage.broker.model.query;

import lombok.Data;

/**
 * 请求中的转义操作，含所有操作类型的字段；按 type 转成具体的 OperationType
 */
@Data
public class AllOperationType {
    private String type;
    private int order;
    private Integer rotateAngle;
    private String waterMarkImage;
    private String bucket;
    private String location;
    private String object;
    private String pos;
    private Integer dx;
    private Integer dy;
    private Integer height;
    private Integer width;
}
