/*
 * Collects string fragments for image-processing query strings: a question mark that opens the
 * query, a process= key, single-letter parameter keys and separators. Nothing in this class joins
 * them together.
 */
package com.teldatro.dc.storage.broker.model.constant;

/**
 * 描述: 图像处理常量
 */
public class ImageHandleConstant {

    public static final String PIC_OPERATE_MARK = "?";

    public static final String PIC_OPERATE_PROCESS_MARK = "process=";

    /**
     * Holds the same underscore as PIC_HANDLE_ALIYUN_LINK_MARK.
     */
    public static final String PIC_HANDLE_MARK = "_";
    public static final String PIC_HANDLE_PERCENT_MARK = "p";

    /**
     * Holds the same letter as PIC_HANDLE_PERCENT_MARK.
     */
    public static final String PIC_HANDLE_RESIZE_PERCENT_ALIYUN_MARK = "p";
    public static final String PIC_HANDLE_WIDTH_ALIYUN_MARK = "w";
    public static final String PIC_HANDLE_HEIGHT_ALIYUN_MARK = "h";
    public static final String PIC_HANDLE_X_ALIYUN_MARK = "x";
    public static final String PIC_HANDLE_Y_ALIYUN_MARK = "y";
    public static final String PIC_HANDLE_ANGLE_ALIYUN_MARK = "g";
    public static final String PIC_HANDLE_ALIYUN_LINK_MARK = "_";
    public static final String PIC_HANDLE_RESIZE_ALIYUN_LFIT_MARK = "m_lfit";
    public static final String PIC_HANDLE_RESIZE_ALIYUN_FIXED_MARK = "m_fixed";
    /**
     * Both split constants hold a comma, so either gives the same separator.
     */
    public static final String PIC_HANDLE_ALIYUN_SPLIT_MARK = ",";
    public static final String PIC_HANDLE_ALIYUN_DOT_SPLIT_MARK = ",";
}
