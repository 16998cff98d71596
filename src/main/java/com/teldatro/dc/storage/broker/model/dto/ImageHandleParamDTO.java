/*
 * Holds one image processing request: the handle name, its parameter text, and the suffix that
 * ShortUrlBucketDTO inserts before the file extension of the output name. The constructor sets
 * only handleName and originHandle, so param stays null until setParam is called.
 */
package com.teldatro.dc.storage.broker.model.dto;

public class ImageHandleParamDTO {

    /**
     * 处理名称
     */
    private String handleName;

    /**
     * 参数
     */
    private String param;

    /**
     * 原图的后缀名称
     */
    private String originHandle;

    public ImageHandleParamDTO(String handleName, String originHandle) {
        this.handleName = handleName;
        this.originHandle = originHandle;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getHandleName() {
        return handleName;
    }

    public void setHandleName(String handleName) {
        this.handleName = handleName;
    }

    public String getOriginHandle() {
        return originHandle;
    }

    public void setOriginHandle(String originHandle) {
        this.originHandle = originHandle;
    }
}
