/*
 * Lombok's @Data generates getters, setters, equals, hashCode and toString for both fields, the
 * list of image URLs and the Integer type.
 */
package com.teldatro.dc.query;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 证件识别请求：图片地址与证件类型(CredentialsEnum)
 */
@Data
public class OcrCredentialsQuery implements Serializable {

    private static final long serialVersionUID = -2745030127749305338L;

    private List<String> fileUrls;

    private Integer type;
}
