/*
 * Holds the two string markers, "face" and "back", for the sides of an identity card sent to OCR.
 */
package com.teldatro.dc.constant;

public class OcrConstant {

    /**
     * 身份证正面
     */
    public static final String ID_CARD_FACE_TYPE = "face";

    /**
     * 身份证反面
     */
    public static final String ID_CARD_BACK_TYPE = "back";
}
