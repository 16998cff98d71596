package com.teldatro.dc.vo;

import lombok.Data;

/**
* @Description 视频处理状态
**/
@Data
public class FileStateVO {
    /**
     * 状态编码
     */
    private int stateCode;

    /**
     * 状态名称
     */
    private String stateName;

    /**
     * 进度百分比
     */
    private int progress;
}
