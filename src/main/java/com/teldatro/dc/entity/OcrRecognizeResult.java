/*
 * Carries the outcome of one OCR request. Each success constructor sets the request id plus
 * exactly one document-specific result (ID card, permit, bank card, business licence or food
 * licence), leaving the others null, so the non-null field identifies the kind of document
 * recognised. The failure constructor sets only the throwable. Lombok @Data supplies the
 * accessors, equals, hashCode and toString.
 */
package com.teldatro.dc.entity;

import com.teldatro.dc.dto.BankCardDTO;
import com.teldatro.dc.dto.FoodManageLicenseDTO;
import com.teldatro.dc.dto.LicenseDTO;
import com.teldatro.dc.dto.OcrIdCardDTO;
import com.teldatro.dc.dto.PermitToHKDTO;
import lombok.Data;

/**
 * OCR 图片识别结果的数据bean
 */
@Data
public class OcrRecognizeResult {
    /**
     * 如果异常
     */
    private Throwable throwable;

    /**
     * 本地文件/网络url请求
     */
    private String url;

    /**
     * 请求id
     */
    private String requestId;

    /**
     * 错误返回
     */
    private String errorResponseAsString;

    /**
     * 身份证识别结果
     */
    private OcrIdCardDTO idCard;

    /**
     * 港澳通行证
     */
    private PermitToHKDTO permitToHK;

    /**
     * 银行卡
     */
    private BankCardDTO bankCard;

    /**
     * 营业执照
     */
    private LicenseDTO license;

    /**
     * 食品经营许可证
     */
    private FoodManageLicenseDTO foodManageLicense;

    /**
     * Because explicit constructors exist, Lombok generates no no-argument constructor, so every
     * instance starts from one of these; url and errorResponseAsString can only be filled in
     * through their setters.
     */
    public OcrRecognizeResult(String requestId, OcrIdCardDTO idCard) {
        this.requestId = requestId;
        this.idCard = idCard;
    }

    public OcrRecognizeResult(String requestId, PermitToHKDTO permitToHK) {
        this.requestId = requestId;
        this.permitToHK = permitToHK;
    }

    public OcrRecognizeResult(String requestId, BankCardDTO bankCard) {
        this.requestId = requestId;
        this.bankCard = bankCard;
    }

    public OcrRecognizeResult(String requestId, LicenseDTO license) {
        this.requestId = requestId;
        this.license = license;
    }


    public OcrRecognizeResult(String requestId, FoodManageLicenseDTO foodManageLicense) {
        this.requestId = requestId;
        this.foodManageLicense = foodManageLicense;
    }

    /**
     * In the failure form, requestId and every result field stay null, so only the throwable
     * describes what happened.
     */
    public OcrRecognizeResult(Throwable throwable) {
        this.throwable = throwable;
    }

}
